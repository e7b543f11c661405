/**
 * Holds a planet's position and mass as plain mutable fields.
 */
class Planet {
    Vector2 position;
    double mass;

    Planet(Vector2 position, double mass) {
        this.position = position;
        this.mass = mass;
    }
}
