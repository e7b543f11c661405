/*
 * Sets up a platform whose init adds one labelled piece, linked back to this platform.
 */
package calraDex;

public class Test extends GamePlatform{

	@Override
	public void init(){
		NotMovingPiece help=new NotMovingPiece();
		help.setBounds(50, 550, 60, 60);
		help.setLabel("Help  !!!");
		help.finalgame=this;
		this.addPiece(help);
	}
}
