import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Draws the disc game and handles its own mouse, action and item events. Players first add weights
 * to the disc, then remove them, and the torques about three walls decide who tips it.
 */
public class NoTippingComponent extends Component implements MouseListener, ActionListener, MouseMotionListener, ItemListener{
	private static final long serialVersionUID = 1L;

	private static final int OFFSET = 200;
	private static final int YOFFSET = 150;
	
	// Variables for rendering
	
    // Variables for rendering area
	private static final double DISTANCE = 80.0; //distance from disc to wall behind line
	private int width, height;   // width and height of component
    private int meter;
    private int ss_width;  // scorestrip width
    private int horizon;
    private int ss_height, f_height; // height of the scorestrip and footer
    
    // keep track of all weights
    private ArrayList<Weight> weights;
    // keep track of current weight being dragged
    private int weight_selected = -1;
    // screen coords of the currently selected weight
    private int selected_x, selected_y;
    
    // screen rectangle of a weight, depending on where it lies
    // (0 = player's supply, 1 = on the disc, 2 = on the grass)
    private Rectangle computeRectangle(Weight w) {
        int h = 17;
        if (w.place == 0) {
        	if (w.whose == 0) {
        		// Supply rows are keyed on weight value: weight 3 of player 0 sits at x = 20*3 +
        		// 15 = 75. Players 0 and 2 fill rows from the left, players 1 and 3+ from the
        		// right, and the second pair uses the lower row at y 81.
        		return(new Rectangle(20*w.w + 15, 31, 18, h));
        	} else if (w.whose == 1) {
            return(new Rectangle(width-20*(8-w.w) - 170, 31, 18, h));
        	} else if (w.whose == 2) {
        		return(new Rectangle(20*w.w + 15, 81, 18, h));
        	} else {
        		return(new Rectangle(width-20*(8-w.w) - 170, 81, 18, h));
        	}
        } else if (w.place == 1) {
            // discPos is the rectangle's top-left corner, not its center.
            return(new Rectangle((int)w.discPos.x, (int)w.discPos.y, 18, h));
        } else {
            // Weights on the grass line up left to right by position, e.g. position 2 gives x =
            // 50.
            return(new Rectangle(20*w.position + 10, (height-40) + 16, 18, h));
        }   
    }
    
    private int numPlayers, numWeights;
    // the counts chosen in the window, taken up by begin
    private int chosenPlayers, chosenWeights;
    // current player's turn
    private int whose_turn;

    // torques in three different directions around the triangle
    private int s_torque, ne_torque, nw_torque;
    // torques with respect to possible movements in three different directions around the triangle
    private int ne_dragged = 0, nw_dragged = 0, s_dragged = 0;
    
    //game over
    public boolean game_over = false;
    
    // keep track of moves made
    private Stack<Move> moves;
    
    // current phase... 0 for add, 1 for remove
    private int phase;
    
    // number of weights on grass
    
    private int num_on_grass;
    private int who_lost;
    public int who_won;

    // used for rendering
    private BufferedImage image;
    
    private Point2D.Double discCenter;
    private double radius;
    
    // walls ne, nw, and s of triangle
    
    private Line2D.Double ne, nw, s;
    
    private Point2D.Double balance1, balance2 , balance3;

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("actionPerformed(" + e.getActionCommand() + ")");
        if (e.getActionCommand().equals("Restart")) {
            begin();
            update(getGraphics());
        }
    }

    @Override
    public Dimension getPreferredSize() {
        System.out.println("getPreferredSize()");
        // The disc, 250 in radius about the discCenter that begin sets, fits in width 900.
        return new Dimension(900, 750);
    }

    @Override
    public void setSize(int width, int height) {
        System.out.println("setSize(int, int)");
        super.setSize(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        System.out.println("setBounds(" + x + ", " + y + ", " + width + ", " + height + ")");
        // Only update the image, etc. if the width or height has changed.
        if (this.width == width && this.height == height)
            return;
        this.width = width;
        this.height = height;
        super.setBounds(x, y, width, height);
        // paint draws into this image, so setBounds must have run before the first paint.
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public NoTippingComponent() {
        System.out.println("NoTippingComponent() v2.0");
        addMouseListener(this);
        addMouseMotionListener(this);
        // Both counts must be chosen before begin, which sizes the weight list from them.
        chosenPlayers = 2;
        chosenWeights = 10;
        begin();
    }

    // don't need to erase background, since we're filling the entire
    // rectangle in paint().
    
    @Override
    public void update(Graphics g) {
        System.out.println("update(Graphics()");
        // The background is not cleared because paint fills the whole area itself.
        paint(g);
    }

    // setup the game
    private void begin() {
    	numPlayers = chosenPlayers;
    	numWeights = chosenWeights;
    	weights = new ArrayList<Weight>();
    	weight_selected = -1;
        whose_turn = 0;
        game_over = false;
        moves = new Stack<Move>();
        phase = 0;
        num_on_grass = 0;
        radius = 250;
        discCenter = new Point2D.Double(OFFSET+ radius, YOFFSET + radius);
        Weight w;
        // numWeights weights per player, so 2 players with 10 each give 20 weights, plus the two
        // preset ones below. Players 0 and 1 are always created.
        for (int i = 1; i <= numWeights; i++) {
        	w = new Weight(i, 0, 0, 0);
        	weights.add(w);
        	w = new Weight(i, 1, 0, 0);
        	weights.add(w);
        	for (int j = 2; j < numPlayers; j++) {
        		w = new Weight(i, j, 0, 0);
        		weights.add(w);	
        	}
        }
        
        // weights already lying on the disc at the start
        w = new Weight(3, 4, 1, -4);
        w.discPos = new Point2D.Double(330,350);
        weights.add(w);
        w = new Weight(3,2,1,0);
        // This weight is hidden and sits at the disc center.
        w.discPos = discCenter;
        w.do_draw = false;
        weights.add(w);
    }
    
    // main method for rendering
    @Override
    public void paint(Graphics real_g) {
        System.out.println("paint(Graphics)");
        horizon = (height * 4) / 5;
        ss_height = height / 16;
        f_height = height / 10;
        ss_width = width - 100;
        meter = (ss_width - 16) / 30;
    // render to the image first
    int n = weights.size();
    // Everything is drawn into the image and copied to the screen in a single drawImage at the
    // end.
    Graphics g = image.createGraphics();

    // fill background
    g.setColor(new Color(245, 245, 220));
    g.drawRect(0,0,width-1,height-200);
    g.fillRect(0,0,width-1,height-200);

    g.setColor(new Color(204,204,204));
    g.drawRect(0, height-200, width-1, 200);
    g.fillRect(0, height-200, width-1, 200);

    Graphics2D g2 = (Graphics2D)g;

    // Bottom Table
    
    Shape circle = new Ellipse2D.Double(OFFSET, YOFFSET, radius*2, radius*2);
    
    g2.setColor(new Color(150,235,150));
    g2.fill(circle);
    
    // Drawing Layers of Colors
    for (double j = 0; j < radius; j += 40) {
    		Shape conCir = new Ellipse2D.Double(OFFSET+j, YOFFSET+j, (radius-j)*2, (radius-j)*2);
    		g2.setColor(new Color(154,205,50));
    		g2.draw(conCir);
    }

    g2.setPaint(Color.black);
    
    Shape center = new Ellipse2D.Double(discCenter.x-5, discCenter.y-5, 10,10);
    g2.setPaint(Color.orange);
    g2.fill(center);
    
    g2.setPaint(Color.black);
    
    // Drawing balance dots
    balance1 = new Point2D.Double(discCenter.x-70, 
    		discCenter.y-80+30);    
    g2.fill(new Ellipse2D.Double(balance1.x-5, balance1.y-5, 10, 10));
   
    balance2 = new Point2D.Double(discCenter.x+40*Math.sqrt(3)-
    		70, discCenter.y+40+30);
    g2.fill(new Ellipse2D.Double(balance2.x-5, balance2.y-5, 10, 10));
    
    balance3 = new Point2D.Double(discCenter.x-40*Math.sqrt(3)-
    		70, discCenter.y+40+30);
    g2.fill(new Ellipse2D.Double(balance3.x-5, balance3.y-5, 10, 10));
    
    // Draw walls around table
    ne = extendLine(balance1.getX(), balance1.getY(), balance2.getX(), balance2.getY());
    nw = extendLine(balance1.getX(), balance1.getY(), balance3.getX(), balance3.getY());
    s = extendLine(balance2.getX(), balance2.getY(), balance3.getX(), balance3.getY());
    
    // display computed torques
    
    computeTorque();
    
    String torques;
    Font prevFont;
    Color c;
    torques = "torques: " + ne_torque + " " +
    		nw_torque + " " + s_torque;
    g.setColor(Color.black);
    g.drawString(torques, 400, 100); //color
    prevFont = g.getFont();
    g.setFont(new Font(prevFont.getFontName(), Font.BOLD, prevFont.getSize()));
    String directions = "NE    NW    S";
    g.drawString(directions, 460, 80);
    g.setFont(prevFont);

    // paint in all of the weights
    
    n = weights.size();
    for (int i = 0; i < n; i++) {
    		Weight w = weights.get(i);
    		switch(w.whose) {
    		case 0 : 
    			c = new Color(200, 0, 0);
    			break;
    		case 1 : 
    			c = new Color(0, 0, 200);
    			break;
    		case 2 :
    			c = Color.GREEN;
    			break;
    		case 3 :
    			c = Color.CYAN;
    			break;
    		default :
    			c = Color.MAGENTA;
    			break;
    		}
    		g2.setColor(c);
    		Rectangle r = computeRectangle(w);
    		// Once the game is over only weights on the disc are drawn.
    		if (w.do_draw && !(game_over && w.place != 1)) {
    			g2.fillRect(r.x, r.y, r.width, r.height);
    			g2.setColor(Color.WHITE);
			g2.drawString(Integer.toString(w.w), 
					r.x + 2, r.y + r.height - 2);
    		}
    }
    
    // if actively dragging a weight, draw it
    
    if (weight_selected >= 0) {
        	// draw the currently active weight
    		Weight w = weights.get(weight_selected);
        switch(w.whose) {
        case 0 : 
        		c = new Color(200, 0, 0);
        		break;
        case 1 : 
    			c = new Color(0, 0, 200);
    			break;
    		case 2 :
    			c = Color.GREEN;
    			break;
    		case 3 :
    			c = Color.CYAN;
    			break;
    		default :
    			c = Color.MAGENTA;
    			break;
    		}
        g2.setColor(c);
        Rectangle r = new Rectangle(selected_x, selected_y, 18, 17);
        g2.fillRect(r.x, r.y, r.width, r.height);
        g2.setColor(Color.WHITE);
        if (phase == 0 || phase == 1) {
			String torquesDragged = "new torques would be: " + ne_dragged + " " + 
					nw_dragged + " " + s_dragged;
			g2.setColor(Color.black);
			g2.drawString(torquesDragged, 600, 120);
        }
    }
   
    
    if (game_over) {
    		Font font;
    		font = new Font("SansSerif", Font.BOLD, 30);
        g2.setPaint(Color.black);
        // This covers the disc, including weights already drawn on it.
        g2.fill(circle);
        		
    		g.setFont(font);
        g.setColor(Color.LIGHT_GRAY);
        g.drawString("Bummer, dude,", 300, 300);
        if (who_lost == 0) {
    			g.setColor(Color.red);
    			g.drawString("Red tipped the disc :(", 300, 340);
        } else if (who_lost == 1) {
    			g.setColor(Color.blue);
    			g.drawString("Blue tipped the disc :(", 300, 340);
        } else if (who_lost == 2) {
        		g.setColor(Color.green);
        		g.drawString("Green tipped the disc :(", 300, 340);
        } else if (who_lost == 3) {
        		g.setColor(Color.cyan);
        		g.drawString("Cyan tipped the disc :(", 300, 340);
        }
        who_won = 0;
        // The winner is the player before the loser in turn order, e.g. with 2 players, loser 0
        // gives winner 1.
        if (who_lost == 0) {
        		who_won = numPlayers - 1;
        } else {
        		who_won = who_lost - 1;
        }
        if (who_won == 0) {
        		g.setColor(Color.red);
            g.drawString("But yay, red won! :)", 300, 380);
        } else if (who_won == 1) {
        		g.setColor(Color.blue);
            g.drawString("But yay, blue won! :)", 300, 380);
        } else if (who_won == 2) {
    			g.setColor(Color.green);
            g.drawString("But yay, green won! :)", 300, 380);
        } else if (who_won == 3) {
    			g.setColor(Color.cyan);
            g.drawString("But yay, cyan won! :)", 300, 380);
        }
    }
    
    // draw remaining string, if game is active
    
    if (!game_over) {
	    String s;
	    if (whose_turn == 0) {
	    		c = new Color(150, 0, 0);
	    		s = "It's Red's turn";
	    }
	    else if (whose_turn == 1) {
	    		c = new Color(0, 0, 150);
	    		s = "It's Blue's turn";
	    }
	    else if (whose_turn == 2) {
	    		c = Color.GREEN;
	    		s = "It's Green's turn";
	    }
	    else {
	    		c = Color.cyan;
	    		s = "It's Cyan's turn";
	    }
	    g.setColor(c);
	    g.setFont(new Font("SansSerif", Font.BOLD, 16));
	    g.drawString(s, 30, 110);
	    g.setColor(Color.BLACK);
	    if (phase == 0) {
	    		s = "Adding phase";
	    } else {
	    		s = "Removing phase";
	    }
	    g.drawString(s, 30, 130);
	    
    }
    g.dispose();
    real_g.drawImage(image,0,0,null);
    }
    
    // Mouse event handler methods
    
    public void mouseDragged(MouseEvent e) {
        System.out.println("mouseDragged(MouseEvent)");
        int x = e.getX(), y = e.getY();
        if (x < 0) x = 0;
        if (x >= width) x = width-1;
        if (y < 0) y = 0;
        if (y >= height) y = height-1;
        // drag the current block
        if (weight_selected < 0) return;
        Weight w = weights.get(weight_selected);
        int h = 17;
        // offset to make center register
        selected_x = x - 6;
        selected_y = y - h/2;
        Point p = new Point(selected_x, selected_y);
        // Update the torque so when you mouse over the triangle you can see where it stands
        if (discCenter.distance(p) < radius && phase == 0) {
        		ne_dragged = (int) computeTorque(selected_x, selected_y, ne, ne_torque);
        		nw_dragged = (int) computeTorque(selected_x, selected_y, nw, nw_torque);
        		s_dragged = (int) computeTorque(selected_x, selected_y, s, s_torque);
        }
        else {
        		if (phase == 1) {
        			ne_dragged = (int) computeTorqueRemoved(w, ne, ne_torque);
        			nw_dragged = (int) computeTorqueRemoved(w, nw, nw_torque);
        			s_dragged = (int) computeTorqueRemoved(w, s, s_torque);
        		}
        		else {
        			ne_dragged = ne_torque;
        			nw_dragged = nw_torque;
        			s_dragged = s_torque;
        		}
        }
        // Or else current torques set as dragged torques ...
      update(this.getGraphics());
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mousePressed(MouseEvent e) {
        System.out.println("mousePressed(MouseEvent)");
        
        int n = weights.size();
        for (int i = 0; i < n; i++) {
            Weight w = weights.get(i);
            Rectangle r = computeRectangle(w);
            
            // The first weight in list order whose box holds the point is picked.
            if (r.contains(e.getPoint())) { 
            		// Determine who can move
            		if (!game_over && (w.whose == whose_turn || phase > 0) && !(w.place == 1 && phase == 0)) {
                    System.out.println("weight hit");
                    // set the active block to be "this" block
                    weight_selected = i;
                    // The stored weight is hidden while paint draws the dragged copy at
                    // selected_x, selected_y.
                    w.do_draw = false; 
                    // copy numbers over for Drawing
                    selected_x = r.x;
                    selected_y = r.y;
                    update(this.getGraphics());
                    return;
                } 
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        System.out.println("mouseReleased(MouseEvent)");
        if (weight_selected < 0) return;
        // place the selected weight (if any) on the grass or on the disc
        // update the location in the weight
        Weight w = weights.get(weight_selected);
        w.do_draw = true;
        Point p = e.getPoint();
        Rectangle grass_rect = new Rectangle(0, (height-200), width, 200);
        // Dropping on the grass is only accepted in the remove phase, for a weight taken off the
        // disc. The Move keeps the old position before the weight is given the next grass slot.
        if (grass_rect.contains(p) && phase == 1 && w.place == 1) {
        		// cannot drag backwards during add phase (phase 0)
        		w.place = 2;
        		moves.push(new Move(weight_selected, whose_turn, w.position));
        		w.position = num_on_grass;
        		num_on_grass = num_on_grass+1;
        		changeTurns();
            weight_selected = -1;
        		update(this.getGraphics());
            return;
        }
        // Doesn't allow putting it in the plane
        else if (discCenter.distance(p) < radius && phase == 1) {
	        // A drop on the disc during removal is refused, and the weight stays where it was.
	        weight_selected = -1;
	        update(this.getGraphics());
	        return;
        }
        // if it hits to edges of the triangle, you cannot drop it there
        else if (discCenter.distance(p) < radius && phase == 0) {
        		// A point that lies on these sides of all three walls is refused, and the weight
        		// keeps its old place.
        		if (ne.relativeCCW(p) > 0 && nw.relativeCCW(p) < 0 && s.relativeCCW(p) > 0) {
        			weight_selected = -1;
            		update(this.getGraphics());
        			return;
        		}
		    // Doesn't allow putting it on top of other weights in the plane
	        for (int j = 0; j < weights.size(); j++) {
	        		Weight w2 = weights.get(j);
	        		Rectangle dropped = new Rectangle(p.x, p.y, 18, 17);
	        		if (w2.place == 1 && w2.do_draw) {
		        		Rectangle r = computeRectangle(w2);
		        		if (r.intersects(dropped)) {
		        			weight_selected = -1;
		            	update(this.getGraphics());
		        			return;
		        		}
	        		}
	        }
	        // The stored corner is the same point the drag preview used for its torque.
	        w.discPos = new Point2D.Double(selected_x, selected_y);
	        w.place = 1;
    		moves.push(new Move(weight_selected, whose_turn, w.position));
	        weight_selected = -1;
    		// The preset weights are not moves, so the phase flips after numWeights * numPlayers
    		// placements, 20 by default. This branch runs only in phase 0, so the phase changes
    		// once.
    		if (moves.size() == numWeights * numPlayers) {
    			phase ++;
    		}
    		changeTurns();
        	update(this.getGraphics());
        	return;
        }
        
        // otherwise, drop it
        weight_selected = -1;
        update(this.getGraphics());
    }
    
    // extends the line through both points by radius + DISTANCE beyond each end
    
    private Line2D.Double extendLine(double x1, double y1, double x2, double y2) {
    
    		// Each end moves out along the unit direction by radius + DISTANCE. With radius 250
    		// that is 330 px, so a 138.6 side becomes about 798.6 long. Coincident points give a
    		// zero distance and NaN coordinates.
    		double newX1 = x2 + (x2-x1)/Point2D.distance(x1, y1, x2, y2)*(radius+DISTANCE);
    		double newY1 = y2 + (y2-y1)/Point2D.distance(x1, y1, x2, y2)*(radius+DISTANCE);
    		double newX2 = x1 + (x1-x2)/Point2D.distance(x1, y1, x2, y2)*(radius+DISTANCE);
    		double newY2 = y1 + (y1-y2)/Point2D.distance(x1, y1, x2, y2)*(radius+DISTANCE);
    		return(new Line2D.Double(newX1, newY1, newX2, newY2));
    }
    
    // updates the torque in the three walls from the weights placed on top of the disc
    
    private void computeTorque() {
    	ne_torque = 0;
    	nw_torque = 0;
    	s_torque = 0;
        for (int i = 0; i < weights.size(); i++) {
    		Weight w = weights.get(i);
    		if (w.place == 1) {
    		  	 // relativeCCW is -1, 0 or 1, so each weight adds its signed distance times its
    		  	 // value. A weight exactly on a wall adds nothing. The running sum is cut to an
    		  	 // int after every weight.
    		  	 ne_torque = (int) (ne_torque + ne.relativeCCW(w.discPos) * ne.ptLineDist(w.discPos) * w.w);
    		  	 nw_torque = (int) (nw_torque + nw.relativeCCW(w.discPos) * nw.ptLineDist(w.discPos) * w.w);
    		  	 s_torque = (int) (s_torque + s.relativeCCW(w.discPos) * s.ptLineDist(w.discPos) * w.w);
    		}
        }
        // check if lost
        if (nw_torque > 0 || ne_torque < 0 || s_torque < 0) {
            // Declare who lost if first time it happend
        	 if (!game_over) {
            	// whose_turn has already moved on, so the loser is the player before it, wrapping
            	// from 0 to numPlayers - 1.
            	if (whose_turn == 0) {
            		who_lost = numPlayers - 1;
                } else {
                	who_lost = whose_turn - 1;
                }
             
             // Hide every weight that was never placed
             for (int i = 0; i < weights.size(); i++) {
	    		Weight w = weights.get(i);
	    		if (w.place == 0) {
	    			w.do_draw = false;
	    		}
        	 	}
        	 }
        	game_over = true;
        }
    }
    
    
    /* computes the torque around a wall as it would be after removing the given weight
     */
    
    private double computeTorqueRemoved(Weight w, Line2D.Double wall, double torque) {
		 // This removes the weight's contribution at its stored disc position. The caller
		 // truncates the result to an int.
		 return torque - wall.relativeCCW(w.discPos) * wall.ptLineDist(w.discPos)*w.w;
    }

    
    /* computes the torque around a wall as it would be after placing the selected
     * weight at (x, y)
     */
    
    private double computeTorque(int x, int y, Line2D.Double wall, double torque) {
	    	Weight w = weights.get(weight_selected);
	    	
	    	Point2D.Double point = new Point2D.Double(x, y);
    		 return torque + wall.relativeCCW(point) * wall.ptLineDist(point)*w.w;
    }
    // Changes turns
    private void changeTurns() {
    	// Turns wrap to player 0 after numPlayers - 1.
    	if (whose_turn == numPlayers-1) {
    		whose_turn = 0;
    	}
    	else {
    		whose_turn++;
	    }
    }
    
    // ItemListener method
    public void itemStateChanged(ItemEvent e) {
        Choice c = (Choice) e.getItemSelectable();
        // Any Choice not named "Num Players" sets the weight count. Both counts only take effect
        // when begin runs again. parseInt throws on a non-numeric item.
        if (c.getName().equals("Num Players")) {
	        chosenPlayers = Integer.parseInt((String)e.getItem());
	      } else {
	          chosenWeights = Integer.parseInt((String)e.getItem());
	      }


    }
}
