package noon;

public class EvasionApplication
{
	private static void test(String[] args)
	{
		int N = 20;
		int M = 5;
		// N and M are read only as a pair. A single argument is ignored and the defaults stay.
		if(args.length > 1){
			N = Integer.parseInt(args[0]);
			M = Integer.parseInt(args[1]);
		}
		int L = -1;
		if(args.length > 2){
			L = Integer.parseInt(args[2]);
		}
		int P = 51103;
		if(args.length > 3){
			P = Integer.parseInt(args[3]);
		}
		System.out.println("Arguments: ");
		System.out.println("  N="+N);
		System.out.println("  M="+M);
		System.out.println("  L="+L);
		System.out.println("  P="+P);

		ObserverConnector ob = new ObserverConnector();
		// L and P are only printed. Port 1 is non-negative, so a window is always shown.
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
		test(args);
	}
}
