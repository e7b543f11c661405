import java.util.Random;

/**
 * Holds a 10x10 grid in which 0 marks an empty cell and any other value is the number of the
 * player who owns it.
 */
public class Board {
	private static final int size = 10;
	private int[][] board;
	private int[][] path;
	private Hint lastHint = null;
	private boolean expectMove = false;
	
	public Board(){
		board = new int[size][size];
	}
	
	// called from board class to determine if there is a path and who is connected
	public boolean isTherePath(int type){
		initPath();
		boolean found = false;
		for (int i = 0; i < size; i++){
			if (found) {break;}
			switch (type) {
			case 1: found = isTherePath(i, 0, type);break;
			case 2: found = isTherePath(0 , i, type);break;
			};
		}
		return found;
	}

	public String generateNextHint() {
		Random rand = new Random();
		int h = Math.abs(rand.nextInt()) % 4;
		Hint hint = null;
		switch (h) {
		case 0: hint = new Hint(Hint.ODD,0,0,0); break;
		case 1: hint = new Hint(Hint.EVEN,0,0,0); break;
		case 2: 
			int n = Math.abs(rand.nextInt()) % 10;
			hint = new Hint(Hint.CONTAINS, n, 0, 0);break;
		case 3:
			// The upper bound is 1 to 100 and the lower bound is 1 to the upper bound, so an
			// upper bound of 7 gives a lower bound of 1 to 7.
			int lessThan = Math.abs(rand.nextInt()) % 100 + 1;
			int moreThan = Math.abs(rand.nextInt()) % lessThan + 1;
			hint = new Hint(Hint.MORE_LESS, 0, moreThan, lessThan);break;
		default: 
			System.out.println("h is " + h);
		}
		// A hint is only kept if some empty cell satisfies it, so the player always has at least
		// one legal move.
		if (goodHint(hint)){
			lastHint = hint;
			expectMove = true;
			return hint.toString();
		} else {
			return generateNextHint();
		}
	}
	
	//accept move from player, return SUCCESS, INVALID_MOVE if no move expected or cell taken, BAD_GUESS if the hint is not satisfied
	public int acceptMove(int x, int y, int player) {
		System.out.println("accept " + x + "  "+ y+ " from " + player);
		
		if (!expectMove || board[x][y] != 0) {
			return Protocol.INVALID_MOVE;
		}
		// Hints are tested against the product of 1-based coordinates, so cell (2,3) gives 3*4 =
		// 12.
		if (! lastHint.satisfy((x+1)*(y+1))){
			return Protocol.BAD_GUESS;
		}
		else {
			board[x][y] = player;
			expectMove = false;
			return Protocol.SUCCESS;
		}
	}
	
	public boolean validMove(int x, int y){
		System.out.println(x + " " + y  +"  " + board[x][y]);
 		if (expectMove && board[x][y] == 0 && lastHint.satisfy((x+1)*(y+1)))
		{
 			System.out.println("true");
			return true;
		}
		System.out.println("false");
		return false;
	}

	private boolean goodHint(Hint hint){
		// do we want to check if there is already no possible placements or only if no single possible placement
		for (int i = 0; i < size; i++){
			for (int j = 0; j < size; j++){
				if (board[i][j] != 0) {continue;}
				if ( hint.satisfy((i+1)*(j+1)) ) {
					return true;
				}
			}
		}
		return false;
	}
	
	//reset the path memo, UNVISITED marks an unvisited cell
	private void initPath(){
		path = new int[size][size];
		for (int i = 0 ; i < size; i++){
			for (int j = 0; j < size; j++){
				path[i][j] = Protocol.UNVISITED;
			}
		}
	}
	
	//return true if exist a possible path
	private boolean isTherePath(int i, int j, int forType){
		if (i < 0 || i >= size || j < 0 || j >= size) {return false;}
		if (board[i][j] != forType) return false;
		// Memo values are UNVISITED, INPROGRESS for on the current search, NO_PATH and
		// PATH_EXISTS. An INPROGRESS counts as no path, which stops cycles.
		if (path[i][j] != Protocol.UNVISITED) return path[i][j] == Protocol.PATH_EXISTS; 
		else {
			// The cell is already on the goal edge.
			if (forType == 1 && j == 9 || forType == 2 && i == 9) return true;
			boolean result = false;
			// The cell is marked before recursing so that neighbours cannot loop back through it.
			path[i][j] = Protocol.INPROGRESS;
			// This visits the eight neighbours plus the cell itself, which returns false because
			// it is marked INPROGRESS.
			for (int k = -1; k < 2 && !result; k++){
				for (int l = -1; l < 2 && !result; l++){
					result |= isTherePath(i+k, j+l, forType);
				}
			}
			if (result) {
				path[i][j] = Protocol.PATH_EXISTS;
			} else {
				path[i][j] = Protocol.NO_PATH;
			}
			return result;
		}
	}
	
	//return 4 if the cell is a valid move, else the cell's owner
	public int getPlayer(int x, int y){
		// The value 4 never collides with a player number, since those are the only values stored
		// in the board.
		if (validMove(x, y) ) {return 4;}
		else return board[x][y];
	}
	

}
