/**
 * An immutable 2D vector; each operation returns a new vector.
 */
class Vector2 {
	final double x, y;

	Vector2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	Vector2 add(Vector2 other) {
		return new Vector2(x + other.x, y + other.y);
	}

	Vector2 sub(Vector2 other) {
		return new Vector2(x - other.x, y - other.y);
	}

	Vector2 scale(double factor) {
		return new Vector2(x * factor, y * factor);
	}

	double magnitude() {
		return Math.sqrt(x * x + y * y);
	}
}
