/**
 * A hint that a guess either satisfies or not. Only the fields used by its hintType matter.
 */
public class Hint {
	private final int hintType;
	// different types of gueses to give
	public static final int ODD = 0;
	public static final int EVEN = 1;
	public static final int CONTAINS = 3;
	public static final int MORE_LESS = 4;
	// if hint is 'contains #' then number will be in this field
   private final int contains;
   // in this field if hint is "between two" number
   private final int moreThan;
   private final int lessThan;

	
	public Hint(int hint_type, int cont, int more, int less) {
	    moreThan = more;
	    lessThan = less;
	    contains = cont;
	    hintType = hint_type;
	}
	
	public boolean satisfy(int g) {
		System.out.println("hint type is " + hintType + " guess is " + g);
	    switch(hintType) {
	    case ODD:
	    		// For a negative odd guess g % 2 is -1, so the guess fails this test.
	    		return ((g % 2) == 1);
	    case EVEN:
	    		return ((g % 2) == 0);
	    case CONTAINS:
	    		// Only the ones and tens digits are checked, e.g. 37 contains 3 and 7, but 300
	    		// does not contain 3. The contains != 0 guard keeps every one-digit guess from
	    		// matching 0 through g / 10.
	    		return (  (g % 10 == contains) ||
	    				((contains != 0 && (g / 10) == contains)) );
	    case MORE_LESS:
	    		// Both bounds are inclusive.
	    		return (g <= lessThan && g >= moreThan);
	    default:
	    		return false;
	    }
	}
	
	public String toString() {
	    switch(hintType) {
	    case ODD: return "The product is odd";
	    case EVEN: return "The product is even";
	    case CONTAINS: return "The product contains " + contains;
	    case MORE_LESS: return "The product is at least " + moreThan + " and at most " + lessThan;
	    default: return null;
	    }    	
	}
}
