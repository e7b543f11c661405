package calraDex;

/**
 * A piece that the platform never moves.
 */
public class NotMovingPiece extends Piece {
	public GamePlatform finalgame;
}
