package noon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A point on the board. Points are equal by value, so walls built from equal points are equal too.
 */
public class XY {
	public final int x;
	public final int y;
	
	public XY(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public XY(JSONObject json) throws JSONException {
		this.x = json.getInt("x");
		this.y = json.getInt("y");
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("x", this.x);
		json.put("y", this.y);
		return json;
	}
	
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof XY)) return false;
		XY otherXY = (XY)other;
		return this.x == otherXY.x && this.y == otherXY.y;
	}
	
	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
