/*
 * Builds an AWT panel that collects x and y for two planets and the weight of planet 1, with
 * planet 2's weight always derived as one minus planet 1's. init must run before contents is
 * shown. parse then copies the typed values into the double fields, which hold preset defaults
 * until then.
 */
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import javax.swing.BoxLayout;

class PlanetInputs {
    public Button button = new Button("Submit planet parameters");
    public Panel contents = new Panel();
    int input_width = 8;

    public TextField
        planet1_x = new TextField(input_width),
        planet1_y = new TextField(input_width),
        planet1_weight = new TextField(input_width),
        planet2_x = new TextField(input_width),
        planet2_y = new TextField(input_width);

    double x1, y1, w1, x2, y2, w2;

    PlanetInputs() {
        x1 = 0.4;
        y1 = 0.1;
        w1 = 0.2;
        x2 = 0.8;
        y2 = 0.2;
        w2 = 0.8;
    }

    public void init() {
        contents.setLayout(new BoxLayout(contents,BoxLayout.Y_AXIS));
        Panel topPanel = new Panel();
        // With rows fixed at two, GridLayout works out the column count from the eight components
        // added below, giving two rows of four, one row per planet.
        GridLayout grid = new GridLayout(2,3);
        grid.setHgap(5);
        grid.setVgap(5);
        topPanel.setLayout(grid);
        topPanel.setPreferredSize(new Dimension(600,50));
        topPanel.setMaximumSize(new Dimension(600,50));
    
        topPanel.add(new Label("Planet 1 (x, y, weight):"));
        topPanel.add(planet1_x);
        topPanel.add(planet1_y);
         topPanel.add(planet1_weight);

        // planet 2's weight is shown as the complement of planet 1's
        PlanetWeightUpdater pwu = new PlanetWeightUpdater(planet1_weight);
        // The listener rewrites the label on every edit of planet1_weight, so planet 2 gets a
        // label rather than an editable weight field.
        planet1_weight.addTextListener(pwu);

        topPanel.add(new Label("Planet 2 (x, y, weight):"));
        topPanel.add(planet2_x);
        topPanel.add(planet2_y);
        topPanel.add(pwu.planet2Weight);

        contents.add(topPanel);

        button.setMaximumSize(new Dimension(300, 25));
        contents.add(button);

        Label l = new Label("Coordinates are from (0,0) to (1,1).  Total mass of planets is 1.  The target will be at (0.75, 0.75).");
        l.setAlignment(Label.CENTER);
        contents.add(l);
    }

    /**
     * Any exception from Formats.getDouble0To1 propagates, and fields read before the failing one
     * keep their new values.
     */
    public void parse() throws Exception {
        x1 = Formats.getDouble0To1(planet1_x);
        y1 = Formats.getDouble0To1(planet1_y);
        w1 = Formats.getDouble0To1(planet1_weight);
        x2 = Formats.getDouble0To1(planet2_x);
        y2 = Formats.getDouble0To1(planet2_y);
        // The planet 2 weight is never read from the form, so a typed weight of 0.3 gives w2 =
        // 0.7.
        w2 = 1.0 - w1;
    }
}
