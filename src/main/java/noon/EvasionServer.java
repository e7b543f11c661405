/*
 * Runs a game between two players supplied by PlayerConnector on port P, watched by an observer on
 * port L. The observer starts before the players are awaited and gets their names once both are
 * known. It receives the result before either connector closes.
 */
package noon;

public class EvasionServer
{
	private static void playGame(String[] args)
	{
		int N = Config.DEFAULT_COOLDOWN;
		int M = Config.DEFAULT_MAXIMUM;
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
		// With a negative L the observer prints to the console and builds no window.
		ob.start(L, null);
		Board.Parameter param = new Board.Parameter(N, M);
		
		PlayerConnector pc = new PlayerConnector();
		pc.waitPlayers(P, param, ob);
		
		Game.HunterPlayer hunter = pc.getHunter();
		Game.PreyPlayer prey = pc.getPrey();
		ob.connected(hunter, prey);

		Game.Result result = Game.play(param, hunter, prey, ob);
		ob.over(result);
		
		pc.close(result);
		ob.close();
		return;
	}
	public static void main(String[] args) 
	{
		playGame(args);
	}
}
