/**
 * A move of the No Tipping game: which weight, by whom, and its grass slot before the move.
 */
class Move {
	int weightIndex;
	int player;
	int position;

	Move(int weightIndex, int player, int position) {
		this.weightIndex = weightIndex;
		this.player = player;
		this.position = position;
	}
}
