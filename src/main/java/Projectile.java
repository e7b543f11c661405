/**
 * Pairs a position vector with a velocity vector, both stored as given.
 */
class Projectile {
	Vector2 position;
	Vector2 velocity;

	Projectile(Vector2 position, Vector2 velocity) {
		this.position = position;
		this.velocity = velocity;
	}
}
