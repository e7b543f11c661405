package calraDex;

/**
 * A labelled piece of the platform: its outline is a polygon of up to 20 points around its centre.
 */
public class Piece {
	public double x, y;
	public double[] X = new double[20];
	public double[] Y = new double[20];
	int n;
	String label;

	public void setShape(double[] X, double[] Y, int n) {
		System.arraycopy(X, 0, this.X, 0, n);
		System.arraycopy(Y, 0, this.Y, 0, n);
		this.n = n;
	}

	public Piece setBounds(double x, double y, double w, double h) {
		this.x = x + w / 2;
		this.y = y + h / 2;
		setShape(new double[] {x, x + w, x + w, x}, new double[] {y, y, y + h, y + h}, 4);
		return this;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
