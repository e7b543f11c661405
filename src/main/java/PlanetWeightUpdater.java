/*
 * Shows planet 2's weight as one minus the weight typed for planet 1, refreshing a label on each
 * text change.
 */
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class PlanetWeightUpdater implements TextListener {
    TextField planet1Weight;
    public Label planet2Weight;

    PlanetWeightUpdater(TextField tf) {
        planet1Weight = tf;
        planet2Weight = new Label("");
    }

    public void textValueChanged(TextEvent e) {
        try {
            double w = Formats.getDouble0To1(planet1Weight);
            planet2Weight.setText(Formats.scoreFormat.format(1.0-w));
        }
        catch (Exception ee) {
            planet2Weight.setText("");
        }
    }
}
