/*
 * Prints whether the board accepts a horizontal wall of length 391 starting on the hunter's cell
 * (9,9).
 */
package noon;

import noon.Board.Parameter;
import noon.Board.Wall;

public class Test {
	public static void main(String[] args){
		Board b = new Board(new Parameter(10,10));
		b.setHunterPosition(new XY(9,9));
		b.setPreyPosition(new XY(1,1));
    	Wall w0 = new Board.Wall(true, new XY(9, 9), 391);
    	boolean valid = b.canCreateWall(w0);
    	System.out.println(valid);	
	}
}
