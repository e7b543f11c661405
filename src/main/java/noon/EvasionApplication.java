/*
 * Starts a keyboard game in its own window from the command line. It reads the wall settings,
 * opens the observer, takes both keyboard players from it, plays to a result and reports that
 * result.
 */
package noon;

public class EvasionApplication
{
	private static void playGame(String[] args)
	{
		int N = Config.DEFAULT_COOLDOWN;
		int M = Config.DEFAULT_MAXIMUM;
		// Both wall values change only when at least two arguments are given, so a single argument
		// leaves both defaults in place.
		if(args.length > 1){
			N = Integer.parseInt(args[0]);
			M = Integer.parseInt(args[1]);
		}
		int L = Config.DEFAULT_OBSERVER_PORT;
		if(args.length > 2){
			L = Integer.parseInt(args[2]);
		}
		int P = Config.DEFAULT_PLAYER_PORT;
		if(args.length > 3){
			P = Integer.parseInt(args[3]);
		}
		System.out.println("Arguments: ");
		System.out.println("  N="+N);
		System.out.println("  M="+M);
		System.out.println("  L="+L);
		System.out.println("  P="+P);

		ObserverConnector ob = new ObserverConnector();
		ob.start(1, null);
		Board.Parameter param = new Board.Parameter(N, M);
		
		Game.HunterPlayer hunter = ob.getHunter();
		Game.PreyPlayer prey = ob.getPrey();
		ob.connected(hunter, prey);

		Game.Result result = Game.play(param, hunter, prey, ob);
		ob.over(result);
		ob.close();
		return;
	}
	public static void main(String[] args) 
	{
		playGame(args);
	}
}
