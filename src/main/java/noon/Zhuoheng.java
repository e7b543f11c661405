/*
 * Sets up a board with the hunter at (0,7) and the prey at (1,1), lays walls along all four sides
 * of the square from (0,0) to (10,10), then applies twenty-five prey steps and prints the prey
 * position after each. The printed lines let one compare where the board leaves the prey with the
 * plain sum of the steps, above all where a step points at a wall or a corner.
 */
package noon;

import noon.Board.Parameter;
import noon.Board.PreyStep;
import noon.Board.Wall;

public class Zhuoheng {
	public static void main(String[] args){
		Board b = new Board(new Parameter(10,10));
		b.setHunterPosition(new XY(0,7));
		b.setPreyPosition(new XY(1,1));
		b.setHunterMove(new XY(1,1));
		// Horizontal walls from (0,0) to (10,0) and from (0,10) to (10,10).
		Wall w1 = new Board.Wall(true, new XY(0, 0), 10);
    	Wall w2 = new Board.Wall(true, new XY(0, 10), 10);
    	// Vertical walls on x 0 and x 10; w3 runs on to (0,100), well past the corner at (0,10).
    	Wall w3 = new Board.Wall(false, new XY(0, 0), 100);
    	Wall w4 = new Board.Wall(false, new XY(10, 0), 10);
    	b.addWall(w1);
    	b.addWall(w2);
    	b.addWall(w3);
    	b.addWall(w4);
    	// A zero step comes first; the next step, (-1,0) from (1,1), would reach x 0, the line of
    	// w3.
    	PreyStep ps1 = new PreyStep(0,0);
    	b.applyPreyStep(ps1);
    	// The char ',' joins the two numbers into the string, giving lines such as 1. preyPosition
    	// = 1,1.
    	System.out.println("1. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,0);
    	b.applyPreyStep(ps1);
    	System.out.println("2. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	// Steps 3 to 8 add up to (2,0); with step 2, a prey that is never stopped would stand at
    	// (2,1) after step 8.
    	ps1 = new PreyStep(0,1);
    	b.applyPreyStep(ps1);
    	System.out.println("3. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(0,1);
    	b.applyPreyStep(ps1);
    	System.out.println("4. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,0);
    	b.applyPreyStep(ps1);
    	System.out.println("5. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,0);
    	b.applyPreyStep(ps1);
    	System.out.println("6. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(0,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("7. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(0,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("8. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	// Four (-1,-1) steps aim at the (0,0) corner where w1 and w3 meet.
    	ps1 = new PreyStep(-1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("9. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("10. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("11. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("12. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	// Five (-1,1) steps press against the x 0 wall while moving along +y.
    	ps1 = new PreyStep(-1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("13. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("14. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("15. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("16. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(-1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("17. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	// Two (1,1) steps, then four (1,-1) steps heading back toward the y 0 wall.
    	ps1 = new PreyStep(1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("18. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("19. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("20. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("21. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("22. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,-1);
    	b.applyPreyStep(ps1);
    	System.out.println("23. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	// All twenty-five steps add up to (0,1), so with nothing in the way the last line would
    	// read 1,2.
    	ps1 = new PreyStep(1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("24. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
    	ps1 = new PreyStep(1,1);
    	b.applyPreyStep(ps1);
    	System.out.println("25. preyPosition = "+b.getPreyPosition().x+','+b.getPreyPosition().y);
	}
}
