/*
 * Simulates a projectile pulled by two planets inside the unit square and draws the planets in
 * black, the projectile in red and the target in green. Each call to step runs many small fixed
 * integration steps and then repaints. Each step sums the planets' pull, updates velocity and
 * position, keeps the smallest distance to the target seen so far in bestScore, and sets a flag
 * once the projectile leaves the square.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.Timer;

class GameStateDisplay extends Canvas {
	
	double gravitational_constant = .00000001;
	
	int planet_size = 6;
	Vector<Planet> planets;
	Projectile projectile;
	Vector2 target;
	int num_timesteps = 0, max_num_timestamps = 10000;
	
	double step_size = 0.005;

    public boolean projectileLeftScreen = false;
    
    /**
     * Plain Euclidean distance from projectile to target; lower is better.
     */
    double score() {
    	return target.sub(projectile.position).magnitude();
    }
    
    public double bestScore;
    
    void maybeUpdateScore() {
		double score = score();
		if (score < bestScore) bestScore = score;
		// Leaving the square on either axis sets the flag the applet polls to end the shot early.
		if (projectile.position.x < 0 || projectile.position.y < 0 || projectile.position.x > 1 || projectile.position.y > 1) {
			projectileLeftScreen = true;
		}
    }
	
	GameStateDisplay(PlanetInputs planet_inputs, Projectile projectile, Vector2 target) {
		this.projectile = projectile;
		this.target = target;
		// Starting from the initial distance means a shot that only moves away still scores it;
		// from the origin to (0.75, 0.75) that is about 1.061.
		bestScore = score();
		
		planets = new Vector<Planet>();
		planets.add(new Planet(new Vector2(planet_inputs.x1,planet_inputs.y1), planet_inputs.w1));
		planets.add(new Planet(new Vector2(planet_inputs.x2,planet_inputs.y2), planet_inputs.w2));
		
		setPreferredSize(new Dimension(400, 400));
		setMinimumSize(new Dimension(400, 400));
		setMaximumSize(new Dimension(400, 400));
	}
			
	void drawPoint(Graphics g, Color color, Vector2 v) {
		g.setColor(color);
		// The y axis is flipped so larger y is drawn higher, and scaling by the size minus the
		// point size keeps a point at 1 fully on the canvas.
		g.fillRect((int) ((getSize().width - planet_size)*v.x),
				(int) ((getSize().height - planet_size)*(1 - v.y)),
				planet_size, planet_size);
	}
	
	void drawPlanet(Graphics g, Planet planet) {
		drawPoint(g, Color.black, planet.position);
	}

	public void paint(Graphics g) {
	    super.paint(g);
		setBackground(Color.blue);
		
		for(int i = 0; i < planets.size(); i++) {
			drawPlanet(g, planets.get(i));
		}
		drawPoint(g, Color.red, projectile.position);
		drawPoint(g, Color.green, target);
	}
	
	Timer timer;
	public void stop() {
		timer.stop();
	}
	
	void do_step() {
		Vector2 cumulative_gravitational_acceleration = new Vector2(0,0);
		for(int a = 0; a < planets.size(); a++) {
			Planet planet = planets.get(a);
			Vector2 difference = planet.position.sub(projectile.position);
			double dist = difference.magnitude();
			cumulative_gravitational_acceleration = cumulative_gravitational_acceleration.
					add(difference.scale(gravitational_constant * planet.mass / (dist * dist) / dist));
		}
		
		Vector2 new_velocity = projectile.velocity.add(cumulative_gravitational_acceleration.scale(step_size));
		// Position moves by the mean of the old and new velocity over the step, not by either one
		// alone.
		Vector2 avg_velocity = projectile.velocity.add(new_velocity).scale(0.5);
		Vector2 new_position = projectile.position.add(avg_velocity.scale(step_size));

		projectile = new Projectile(new_position, new_velocity);
		
		maybeUpdateScore();
	}

	public void step(int n_milliseconds) {
		// A 30 ms request with step_size 0.005 runs 30 / 0.005 = 6000 sub-steps before one
		// repaint.
		int num_timesteps = (int) (n_milliseconds / step_size);
		
		for(int t = 0; t < num_timesteps; t++) {
			do_step();
		}
		
		repaint();
	}

	static int delay = 30;
}
