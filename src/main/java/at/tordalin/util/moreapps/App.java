package at.tordalin.util.moreapps;

/**
 * An app of the more-apps list; url holds its package name.
 */
public class App {

	private String headline;
	private String discription;
	private String url;

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
