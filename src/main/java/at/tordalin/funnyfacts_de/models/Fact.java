package at.tordalin.funnyfacts_de.models;

/**
 * One row of the facts table.
 */
public class Fact {

	private String fact;
	private int id;
	private String comment;
	private boolean fav;

	public String getFact() {
		return fact;
	}

	public void setFact(String fact) {
		this.fact = fact;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}
}
