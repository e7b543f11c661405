/*
 * Makes a Piece whose outline is the ellipse inscribed in the given box, traced through twenty
 * evenly spaced points.
 */
package calraDex;

public class DiskPiece extends Piece {

	@Override
	public Piece  setBounds(double x,double y,double w,double h){
		// Stores the box centre; for example, x=50 and w=60 give 80.
		super.x=x+w/2;
		super.y=y+h/2;
		
		double theta;
		// Approximate the ellipse with 20 points
		for(int i=0;i<20;i++){
			theta=2*Math.PI*i/20;
            X[i]=super.x+w/2*Math.cos(theta);
            Y[i]=super.y+h/2*Math.sin(theta);
		}
		setShape(X, Y,20);
		return this;
		
	}
	
}
