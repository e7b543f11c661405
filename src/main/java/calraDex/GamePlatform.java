package calraDex;

import java.applet.Applet;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * An applet that draws its pieces with their labels and lets the user drag every piece but a
 * NotMovingPiece. It sets itself up in its constructor, so a subclass's init need not call super.
 */
public class GamePlatform extends Applet {
	private ArrayList<Piece> pieces = new ArrayList<Piece>();
	private Piece dragged;
	private int lastX, lastY;

	public GamePlatform() {
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// The piece drawn last lies on top, so it is picked first.
				for (int i = pieces.size() - 1; i >= 0; i--) {
					Piece p = pieces.get(i);
					if (outline(p).contains(e.getX(), e.getY())) {
						dragged = p instanceof NotMovingPiece ? null : p;
						lastX = e.getX();
						lastY = e.getY();
						return;
					}
				}
			}
			public void mouseDragged(MouseEvent e) {
				if (dragged == null) return;
				int dx = e.getX() - lastX, dy = e.getY() - lastY;
				dragged.x += dx;
				dragged.y += dy;
				for (int i = 0; i < dragged.n; i++) {
					dragged.X[i] += dx;
					dragged.Y[i] += dy;
				}
				lastX = e.getX();
				lastY = e.getY();
				repaint();
			}
			public void mouseReleased(MouseEvent e) {
				dragged = null;
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void addPiece(Piece piece) {
		pieces.add(piece);
		repaint();
	}

	private static Polygon outline(Piece p) {
		Polygon polygon = new Polygon();
		for (int i = 0; i < p.n; i++) {
			polygon.addPoint((int) Math.round(p.X[i]), (int) Math.round(p.Y[i]));
		}
		return polygon;
	}

	public void paint(Graphics g) {
		FontMetrics metrics = g.getFontMetrics();
		for (Piece p : pieces) {
			g.drawPolygon(outline(p));
			if (p.label != null) {
				g.drawString(p.label, (int) p.x - metrics.stringWidth(p.label) / 2,
						(int) p.y + metrics.getAscent() / 2);
			}
		}
	}
}
