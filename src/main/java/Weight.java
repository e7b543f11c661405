import java.awt.geom.Point2D;

/**
 * A numbered weight of the No Tipping game and where it lies.
 */
class Weight {
	int w;        // its value
	int whose;    // its player
	int place;    // 0 = player's supply, 1 = on the disc, 2 = on the grass
	int position; // its slot on the grass
	Point2D.Double discPos; // top-left corner on the disc
	boolean do_draw = true;

	Weight(int w, int whose, int place, int position) {
		this.w = w;
		this.whose = whose;
		this.place = place;
		this.position = position;
	}
}
