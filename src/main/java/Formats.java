/*
 * Reads a text field as a double and rejects NaN, infinite or out-of-range values; also shares a
 * three-decimal score format.
 */
import java.awt.TextField;
import java.text.DecimalFormat;

class Formats {
	static DecimalFormat scoreFormat = new DecimalFormat("##.000");
	
	public static double getDouble0To1(TextField textfield) throws Exception {
		Double value = Double.valueOf(textfield.getText());
		if (value.isNaN() || 
				value.isInfinite() || 
				value < 0 ||
				value > 1) {
			throw new Exception("Input must be finite between 0 and 1 inclusive");
		}
		return value;
	}
}
