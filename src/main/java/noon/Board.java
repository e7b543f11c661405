/*
 * Simulates a square board on which a diagonally moving hunter and a prey stepping at most one
 * cell per axis share a set of axis-aligned walls. The hunter's walls live in one list.
 * canCreateWall, applyHunterStep and applyPreyStep append four full-length edge walls to that list
 * so that isWallHere also sees the border, and each removes them again in a finally block.
 * applyHunterStep applies its wall change before moving. tick advances time and the wall cooldown,
 * and isCaught judges capture from distance and the walls in between.
 */
package noon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Board{
	
	public static class Parameter{
		public final int wallCoolDown;
		public final int wallMaximum;
		
		public Parameter(int wallCoolDown, int wallMaximum) {
			this.wallCoolDown = wallCoolDown;
			this.wallMaximum = wallMaximum;
		}
	}
	
	public static class Wall {
		public final boolean isHorizontal; //True if horizontal wall, false if vertical wall
		public final XY position; //The position of the leftmost or uppermost end of the wall
		public final int length;
		
		public Wall(boolean isHorizontal, XY position, int length) {
			this.isHorizontal = isHorizontal;
			this.position = position;
			this.length = length;
		}
		
		/**
		 * Equal when orientation, start and length match, so separately built walls compare equal;
		 * the list's contains and remove depend on this, including removal of the temporary edge
		 * walls.
		 */
		@Override
		public boolean equals(Object other) {
			Wall otherWall = (Wall)other;
			if(this.isHorizontal != otherWall.isHorizontal) return false; 
			if(!this.position.equals(otherWall.position)) return false; 
			if(this.length != otherWall.length) return false; 
			return true;
		}
		
		/**
		 * Always throws, so walls work in lists, which use only equals, but any hash-based set or
		 * map holding one fails.
		 */
		@Override
		public int hashCode() {
			throw new RuntimeException(); 
		}
		
		public Wall(JSONObject json) throws JSONException {
			this.isHorizontal = json.getBoolean("isHorizontal");
			this.position = new XY(json.getJSONObject("position"));
			this.length = json.getInt("length");
		}
		
		public JSONObject toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("isHorizontal", this.isHorizontal);
			json.put("position", this.position.toJson());
			json.put("length", this.length);
			return json;
		}
	}
	
	public static class HunterStep {
		public final Wall wall; //There can be at most 1 wall per step, null if no wall
		
		public HunterStep(Wall wall) {
			this.wall = wall;
		}
	}
	
	public static class PreyStep {
		public final int dx; //-1, 0, or 1
		public final int dy; //-1, 0, or 1
		
		public PreyStep(int dx, int dy) {
			this.dx = dx;
			this.dy = dy;
		}
	}
	
	//All attributes are public or has a get method
	//Parameter
	private final Parameter parameter; //The parameter of the board, will never change
	
	//Hunter
	private int time; //The current time, increases by 1 after each step
	private XY hunterPosition; //The current position of the hunter
	private XY hunterMove; //The current direction the hunter is moving
	
	//Prey
	private XY preyPosition; //The current position of the prey
	
	//Walls
	private int wallCountDown; //The remaining time before the hunter can add next wall
	/**
	 * Holds only hunter-placed walls outside the three methods that briefly append the edge walls.
	 */
	private ArrayList<Wall> walls;

	public Parameter getParameter() {
		return parameter;
	}
	
	void setHunterPosition(XY hunterPosition) {
		this.hunterPosition = hunterPosition;
	}

	void setPreyPosition(XY preyPosition) {
		this.preyPosition = preyPosition;
	}
	
	void setHunterMove(XY hunterMove) {
		this.hunterMove = hunterMove;
	}
	
	void addWall(Wall wall) {
		this.walls.add(wall);
	}
	
	public Board(Parameter parameter) {
		this.parameter = parameter;
		this.time = 0;
		this.hunterPosition = new XY( 0, 0);
		this.hunterMove = new XY( 1, 1);
		this.preyPosition = new XY( 330, 200);
		this.wallCountDown = 0;
		this.walls = new ArrayList<Wall>();
	}
	
	/**
	 * The new walls list lets changes to one board's walls leave the other's alone; positions and
	 * Wall objects are shared, while every move method replaces positions with new objects rather
	 * than changing them.
	 */
	public Board(Board other) {
		this.parameter = other.parameter;
		this.time = other.time;
		this.hunterPosition = other.hunterPosition;
		this.hunterMove = other.hunterMove;
		this.preyPosition = other.preyPosition;
		this.wallCountDown = other.wallCountDown;
		this.walls = new ArrayList<Wall>(other.walls);
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("wallCoolDown", this.parameter.wallCoolDown);
		json.put("wallMaximum", this.parameter.wallMaximum);
		json.put("time", this.time);
		json.put("hunterPosition", this.hunterPosition.toJson());
		json.put("preyPosition", this.preyPosition.toJson());
		json.put("wallCountDown", this.wallCountDown);
		json.put("hunterMove", this.hunterMove.toJson());
		JSONArray wallsJson = new JSONArray();
		for(Wall wall : this.walls){
			wallsJson.put(wall.toJson());
		}
		json.put("walls", wallsJson);
		return json;
	}

	/**
	 * Uses three distance bands: beyond sqrt(32), about 5.66, never caught; up to sqrt(2), about
	 * 1.41, which includes diagonal neighbours, always caught. In between, the prey is caught
	 * unless a board wall crosses the segment between the two; edge walls are absent here.
	 */
	public boolean isCaught() {
		double EPS = 1e-4;
		double distance = Math.pow( Math.pow(preyPosition.x-hunterPosition.x,2.)
				+ Math.pow(preyPosition.y-hunterPosition.y,2.)  
				,.5);
		if (distance > Math.pow(32.,.5) + EPS) {
			return false;
		}
		if (distance <= Math.pow(2.,.5) - EPS) {
			return true;
		}
		for (int i = 0; i<walls.size(); i++) {
			if (walls.get(i).isHorizontal && walls.get(i).position.x < Math.max( preyPosition.x , hunterPosition.x ) 
					&& (walls.get(i).position.y - preyPosition.y) * (walls.get(i).position.y - hunterPosition.y) < 0) {
				//if the line between prey and hunter crosses this wall, the prey is not caught.
				double proportion = (double)(walls.get(i).position.y-preyPosition.y)/(hunterPosition.y-preyPosition.y);
				double inter = preyPosition.x+proportion*(hunterPosition.x-preyPosition.x);
				// The span is widened by half a unit at each end. Example: prey (10,10), hunter
				// (13,14), distance 5, wall at (11,12) of length 2: proportion 0.5, inter 11.5, 11
				// < 11.9999 and 13.5 > 11.5001, so not caught; with length 0, 11.5 fails the
				// second test.
				if (walls.get(i).position.x < inter + .5 - EPS
						&& walls.get(i).position.x+walls.get(i).length + .5 > inter + EPS) {
					return false;
				}
			} else if (walls.get(i).isHorizontal == false && walls.get(i).position.y < Math.max( preyPosition.y , hunterPosition.y ) 
					&& (walls.get(i).position.x - preyPosition.x) * (walls.get(i).position.x - hunterPosition.x) < 0) {
				double proportion = (double)(walls.get(i).position.x-preyPosition.x)/(hunterPosition.x-preyPosition.x);
				double inter = preyPosition.y+proportion*(hunterPosition.y-preyPosition.y);
				if (walls.get(i).position.y < inter+.5 - EPS
						&& walls.get(i).position.y+walls.get(i).length + .5 > inter +EPS) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns false at the first failed check, in order: cooldown, wall count, length, passing
	 * through the hunter, covering the prey, bounds, then clashes with existing and edge walls. It
	 * never adds the wall itself.
	 */
	public boolean canCreateWall(Wall wall) {
		if (wallCountDown > 0) { 
			System.out.println("Cannot create wall because wallCountDown > 0.");
			return false;
		}
		if (walls.size() >= parameter.wallMaximum) { 
			System.out.println("walls.size() >= parameter.wallMaximum");
			return false;
		}
		if (wall.length < 0) {
			System.out.println("0");
			return false;
		}
		
		if (wall.length > Config.BOARD_SIZE) {
			System.out.println("00");
			return false;
		}
		
		//the wall must pass through the hunter's position.
		if ((wall.isHorizontal 
				&& wall.position.y != hunterPosition.y
				|| (wall.isHorizontal && (wall.position.x - hunterPosition.x) * (wall.position.x
						+ wall.length - hunterPosition.x) > 0)) || (!wall.isHorizontal && wall.position.x != hunterPosition.x)
				|| !wall.isHorizontal && (wall.position.y - hunterPosition.y) * (wall.position.y
						+ wall.length - hunterPosition.y) > 0) {
			// Reached when the wall's line misses the hunter or the hunter lies past an end; a
			// zero product, with the hunter on an end, is accepted.
			return false;
		}
		// Rejects a wall on the prey's line whose span includes the prey, ends included, since the
		// test uses <= 0.
		if ((wall.isHorizontal && wall.position.y == preyPosition.y && (wall.position.x - preyPosition.x) * (wall.position.x
				+ wall.length - preyPosition.x) <= 0) || (!wall.isHorizontal && wall.position.x == preyPosition.x) && (wall.position.y - preyPosition.y)
				* (wall.position.y + wall.length - preyPosition.y) <= 0) {
			return false;
		}
		
		if (wall.isHorizontal && wall.position.x + wall.length > Config.BOARD_SIZE 
				|| !wall.isHorizontal && wall.position.y + wall.length > Config.BOARD_SIZE 
				|| wall.position.x < 0 || wall.position.y < 0)
			return false;
		
		// With the edge walls present, the loops below reject a new wall that overlaps a border
		// line; the finally block removes them on every return, including the early false ones.
		walls.add(new Wall(true, new XY(0, 0), Config.BOARD_SIZE));
		walls.add(new Wall(true, new XY(0, Config.BOARD_SIZE), Config.BOARD_SIZE));
		walls.add(new Wall(false, new XY(0, 0), Config.BOARD_SIZE));
		walls.add(new Wall(false, new XY(Config.BOARD_SIZE, 0), Config.BOARD_SIZE));
		try {
			if (wall.isHorizontal) {
				for (int i = 0; i<walls.size(); i++) {
					if (walls.get(i).isHorizontal && walls.get(i).position.x == wall.position.x 
							&& walls.get(i).position.y == wall.position.y
							&& walls.get(i).length == wall.length) {
						return false;
					} else if (walls.get(i).isHorizontal && walls.get(i).position.y == wall.position.y && ((walls
									.get(i).position.x - wall.position.x) * (walls.get(i).position.x + walls.get(i).length - wall.position.x) < 0
									|| (walls.get(i).position.x - wall.position.x - wall.length) * (walls.get(i).position.x
											+ walls.get(i).length - wall.position.x - wall.length) < 0
									|| (walls.get(i).position.x - wall.position.x) * (walls.get(i).position.x - wall.length
											- wall.position.x) < 0 
									|| 
									(walls.get(i).position.x + walls.get(i).length - wall.position.x) * (walls.get(i).position.x
											+ walls.get(i).length - wall.position.x - wall.length) < 0)) {
						// Same row, and an end of either wall lies strictly inside the other's
						// span; walls that only meet end to end pass. Example: existing span 0 to
						// 5, new span 0 to 3: 3 lies inside, so the wall is rejected.
						return false;
					} else if (walls.get(i).isHorizontal == false && (walls.get(i).position.x - wall.position.x) * (walls.get(i).position.x - wall.position.x - wall.length) < 0
							&& 	walls.get(i).position.y < wall.position.y
									&&
							walls.get(i).position.y + walls.get(i).length > wall.position.y) {
						// Crossing: the vertical wall's column lies strictly inside the new span,
						// and its span strictly contains the new row.
						return false;
					}
				}
			} else {
				for (int i = 0; i<walls.size(); i++) {
					if (walls.get(i).isHorizontal == false && walls.get(i).position.x == wall.position.x
							&& walls.get(i).position.y == wall.position.y
							&& walls.get(i).length == wall.length) {
						return false;
					} else if (walls.get(i).isHorizontal && (walls.get(i).position.y - wall.position.y) 
							* (walls.get(i).position.y - wall.position.y - wall.length) < 0
							&& 
							walls.get(i).position.x < wall.position.x
							&&
							walls.get(i).position.x + walls.get(i).length > wall.position.x) {
						return false;
					} else if (walls.get(i).isHorizontal == false && walls.get(i).position.x == wall.position.x
							&& ((walls
							.get(i).position.y - wall.position.y) * (walls.get(i).position.y + walls.get(i).length - wall.position.y) < 0
							|| (walls
									.get(i).position.y - wall.length - wall.position.y) * (walls.get(i).position.y + walls.get(i).length
									- wall.position.y - wall.length) < 0
							|| (walls
									.get(i).position.y - wall.position.y) * (walls.get(i).position.y - wall.position.y - wall.length) < 0
									||
									(walls
											.get(i).position.y + walls.get(i).length - wall.position.y) * (walls.get(i).position.y + walls.get(i).length
											- wall.position.y - wall.length) < 0)) {
						return false;
					}
				}
			}
		} finally {
			// ArrayList.remove matches by equals, so fresh instances remove the appended edge
			// walls.
			walls.remove(new Wall(true, new XY(0, 0), Config.BOARD_SIZE));
			walls.remove(new Wall(true, new XY(0, Config.BOARD_SIZE), Config.BOARD_SIZE));
			walls.remove(new Wall(false, new XY(0, 0), Config.BOARD_SIZE));
			walls.remove(new Wall(false, new XY(Config.BOARD_SIZE, 0), Config.BOARD_SIZE));
		}
		return true;
	}
	
	/**
	 * Inclusive of both ends: a horizontal wall at (2,5) of length 3 covers y 5 for x from 2 to 5.
	 */
	public boolean isWallHere(XY position) {
		for (int i = 0; i<walls.size(); i++) {
			if (walls.get(i).isHorizontal && walls.get(i).position.y == position.y && walls.get(i).position.x <= position.x && walls.get(i).position.x + walls.get(i).length >= position.x) {
				return true;
			} else if (walls.get(i).isHorizontal == false && walls
					.get(i).position.x == position.x && walls.get(i).position.y <= position.y && walls.get(i).position.y + walls.get(i).length >= position.y) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A wall already present is removed if the cooldown is 0; any other wall is added if
	 * canCreateWall allows. Either change restarts the cooldown, while a refused change only
	 * prints. Movement then sees the updated walls, and the method always returns true.
	 */
	public boolean applyHunterStep(HunterStep move) {
		if (move.wall != null) {
			if (!walls.contains(move.wall)) {
				if (canCreateWall(move.wall)) {
					walls.add(move.wall);
					wallCountDown = parameter.wallCoolDown;
				} else {
					System.out.println("Hunter output invalid wall.");
				}
			} else {
				if (wallCountDown > 0) {
					System.out.println("Cannot remove wall because wallCountDown > 0.");
				} else {
					walls.remove(move.wall);
					wallCountDown = parameter.wallCoolDown;
				}
			}
		}
		walls.add(new Wall(true, new XY(0, 0), Config.BOARD_SIZE));
		walls.add(new Wall(true, new XY(0, Config.BOARD_SIZE), Config.BOARD_SIZE));
		walls.add(new Wall(false, new XY(0, 0), Config.BOARD_SIZE));
		walls.add(new Wall(false, new XY(Config.BOARD_SIZE, 0), Config.BOARD_SIZE));
		try {
			// With V one step along y, H one step along x and D the diagonal target: walls on all
			// three form a corner, so the hunter reverses and stays put; a wall only on D also
			// reverses it in place.
			if ( isWallHere(new XY(hunterPosition.x, hunterPosition.y+hunterMove.y))
					&&
					isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y))
					&&
					isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y+hunterMove.y)) 
					) {
				setHunterMove(new XY(-hunterMove.x,-hunterMove.y));
			} else if ( isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y+hunterMove.y)) 
					&&
					!isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y))
					&&
					!isWallHere(new XY(hunterPosition.x, hunterPosition.y+hunterMove.y))) {
				setHunterMove(new XY(-hunterMove.x,-hunterMove.y));
			} else if ( !isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y+hunterMove.y))  
					) {
				setHunterPosition(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y+hunterMove.y));
			} else if ( 
					isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y))
					&&
					isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y+hunterMove.y)) ) {
				// Wall on H and D, V open: slide along y and flip x. Example: at (499,10) heading
				// (1,1), the right edge wall covers (500,10) and (500,11), giving (499,11) heading
				// (-1,1).
				setHunterPosition(new XY(hunterPosition.x, hunterPosition.y+hunterMove.y));
				setHunterMove(new XY(-hunterMove.x,hunterMove.y));
			} else if ( 
					isWallHere(new XY(hunterPosition.x, hunterPosition.y+hunterMove.y))
					&&
					isWallHere(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y+hunterMove.y)) ) {
				// Wall on V and D, H open: slide along x and flip y. With D walled, these branches
				// cover every mix of V and H.
				setHunterPosition(new XY(hunterPosition.x+hunterMove.x, hunterPosition.y));
				setHunterMove(new XY(hunterMove.x,-hunterMove.y));
			}
		} finally {
			walls.remove(new Wall(true, new XY(0, 0), Config.BOARD_SIZE));
			walls.remove(new Wall(true, new XY(0, Config.BOARD_SIZE), Config.BOARD_SIZE));
			walls.remove(new Wall(false, new XY(0, 0), Config.BOARD_SIZE));
			walls.remove(new Wall(false, new XY(Config.BOARD_SIZE, 0), Config.BOARD_SIZE));
		}
		return true; //Hunter ok
	}
	
	/**
	 * Returns false only for a component outside -1..1; a blocked move just leaves the prey in
	 * place, and (0,0) changes nothing.
	 */
	public boolean applyPreyStep(PreyStep move) {
		walls.add(new Wall(true, new XY(0, 0), Config.BOARD_SIZE));
		walls.add(new Wall(true, new XY(0, Config.BOARD_SIZE), Config.BOARD_SIZE));
		walls.add(new Wall(false, new XY(0, 0), Config.BOARD_SIZE));
		walls.add(new Wall(false, new XY(Config.BOARD_SIZE, 0), Config.BOARD_SIZE));
		try {
			if (Math.abs(move.dx) > 1 || Math.abs(move.dy) > 1) {
				return false; //Prey move too much
			}
			if (Math.abs(move.dx) + Math.abs(move.dy) == 1) {
				if ( !isWallHere(new XY(preyPosition.x+move.dx, preyPosition.y+move.dy))  ) {
					setPreyPosition(new XY(preyPosition.x+move.dx, preyPosition.y+move.dy));
				}
			}
			// If D is walled, the prey slides along the one open axis, and stays if both sides or
			// neither are walled. Example: at (499,200) moving (1,1), the edge walls cover
			// (500,201) and (500,200), so the prey ends at (499,201).
			if (Math.abs(move.dx) + Math.abs(move.dy) == 2) {
				if ( !isWallHere(new XY(preyPosition.x+move.dx, preyPosition.y+move.dy))  ) {
					setPreyPosition(new XY(preyPosition.x+move.dx, preyPosition.y+move.dy));
				} else if ( isWallHere(new XY(preyPosition.x+move.dx, preyPosition.y))
						&&
						isWallHere(new XY(preyPosition.x+move.dx, preyPosition.y+move.dy))
						&&
						!isWallHere(new XY(preyPosition.x, preyPosition.y+move.dy))   ) {
					setPreyPosition(new XY(preyPosition.x, preyPosition.y+move.dy));
				} else if ( isWallHere(new XY(preyPosition.x, preyPosition.y+move.dy))
						&&
						isWallHere(new XY(preyPosition.x+move.dx, preyPosition.y+move.dy))
						&&
						!isWallHere(new XY(preyPosition.x+move.dx, preyPosition.y))   ) {
					setPreyPosition(new XY(preyPosition.x+move.dx, preyPosition.y));
				}
			}
		} finally {
			walls.remove(new Wall(true, new XY(0, 0), Config.BOARD_SIZE));
			walls.remove(new Wall(true, new XY(0, Config.BOARD_SIZE), Config.BOARD_SIZE));
			walls.remove(new Wall(false, new XY(0, 0), Config.BOARD_SIZE));
			walls.remove(new Wall(false, new XY(Config.BOARD_SIZE, 0), Config.BOARD_SIZE));
		}
		return true; //Prey ok
	}
	
	/**
	 * The cooldown stops at 0; after a wall change sets it to, say, 20, twenty ticks pass before
	 * another change is allowed.
	 */
	public void tick() {
		time++;
		wallCountDown = Math.max(wallCountDown-1,0);
	}

	public int getTime() {
		return time;
	}

	public XY getHunterPosition() {
		return hunterPosition;
	}

	public XY getPreyPosition() {
		return preyPosition;
	}

	public int getWallCountDown() {
		return wallCountDown;
	}

	/**
	 * Returns the live list, so changes made through it bypass canCreateWall.
	 */
	public ArrayList<Wall> getWalls() {
		return walls;
	}
	
}
