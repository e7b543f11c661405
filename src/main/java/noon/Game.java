/*
 * Enforces the turn order of a two-player game on a Board and produces its Result. play loops over
 * pairs of turns. In the first turn the hunter moves alone; in the second the hunter and then the
 * prey choose steps against the same board before both are applied, so the hunter acts twice per
 * prey move. After each applied turn play checks for a catch, then ticks the clock and sends the
 * observer a fresh Board.
 */
package noon;

import java.util.ArrayList;
import java.util.Collection;

/**
 * エヴェイアンゲーム（仮）のゲームロジックを実現する（ルールを強制する）クラス
 */
public class Game
{
	/**
	 * Outcome of one game: time is the board time when play returned, and the step lists are the
	 * ones play built, including any null step that ended it.
	 */
	public static class Result
	{
		public final int time;
		public final boolean hunterTimeout;
		public final boolean preyTimeout;
		public final boolean hunterInvalid;
		public final boolean preyInvalid;
		public final Board board;
		public final Collection<Board.HunterStep> hunterSteps;
		public final Collection<Board.PreyStep> preySteps;
		public Result(int time, 
			boolean hunterTimeout, boolean preyTimeout, 
			boolean hunterInvalid, boolean preyInvalid, 
			Board board,
			Collection<Board.HunterStep> hunterSteps,
			Collection<Board.PreyStep> preySteps)
		{
			this.time = time;
			this.hunterTimeout = hunterTimeout;
			this.preyTimeout = preyTimeout;
			this.hunterInvalid = hunterInvalid;
			this.preyInvalid = preyInvalid;
			this.board = board;
			this.hunterSteps = hunterSteps;
			this.preySteps = preySteps;
		}
	}
	
	public static interface Player
	{
		String getName();
	}
	public static interface HunterPlayer extends Player
	{
		Board.HunterStep getHunterStep(Board board, Collection<Board.PreyStep> enemyPreySteps);
	}
	public static interface PreyPlayer extends Player
	{
		Board.PreyStep getPreyStep(Board board, Collection<Board.HunterStep> enemyHunterSteps);
	}
	
	/**
	 * 両プレーヤを対戦させ、結果を返す。
	 */
	public static Result play(Board.Parameter param, HunterPlayer hunter, PreyPlayer prey, ObserverConnector ob)
	{
		Board b = new Board(param);
		Board.HunterStep hs1, hs2;
		Board.PreyStep ps1 = null;
		ArrayList<Board.HunterStep> hunterSteps = new ArrayList<Board.HunterStep>();
		ArrayList<Board.PreyStep> preySteps = new ArrayList<Board.PreyStep>();
		ob.update(new Board(b));
		while(true){
			//TURN 1
			//[1] hunter step 1
			hs1 = hunter.getHunterStep(b, preySteps);
			hunterSteps.add(hs1);
			// A null step counts as a hunter timeout; it has already been recorded in hunterSteps
			// before this return.
			if(hs1==null){
				return new Result(b.getTime(), true, false, false, false, b, hunterSteps, preySteps);
			}
			// An invalid step is only reported on stderr, and the game goes on.
			if(!b.applyHunterStep(hs1)){
				System.err.println("Invalid Hunter's step");
			}
			
			//[2] if caught, hunter wins, otherwise tick the clock
			if(b.isCaught()){
				return new Result(b.getTime(), false, false, false, false, b, hunterSteps, preySteps);
			}
			// The catch check comes before this tick, so a result carries the time of the turn
			// that caught the prey.
			b.tick();
			ob.update(new Board(b));
			
			//TURN 2
			//[3] hunter step 2
			hs2 = hunter.getHunterStep(b, preySteps);
			// hs2 joins hunterSteps before the prey is asked, so the prey's list already holds the
			// hunter's step for this turn.
			hunterSteps.add(hs2);

			//[4] prey step 1
			ps1 = prey.getPreyStep(b, hunterSteps);
			preySteps.add(ps1);
			
			if(hs2==null||ps1==null){
				// Either null ends the game with that side marked as timed out, and when both are
				// null both sides are marked.
				return new Result(b.getTime(), (hs2==null), (ps1==null), false, false, b, hunterSteps, preySteps);
			}
			
			//[5] apply both steps and report invalid ones
			boolean okh2 = b.applyHunterStep(hs2);
			boolean okp1 = b.applyPreyStep(ps1);
			if(!okh2){
				System.err.println("Invalid Hunter's step");
			}
			if(!okp1){
				System.err.println("Invalid Prey's step");
			}
			
			//[6] if caught, hunter wins, otherwise tick the clock
			if(b.isCaught()){
				return new Result(b.getTime(), false, false, false, false, b, hunterSteps, preySteps);
			}
			b.tick();
			ob.update(new Board(b));
		}
	}
}
