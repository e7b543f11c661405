/*
 * Subclasses GamePlatform without adding or overriding anything, so it inherits all behaviour
 * unchanged.
 */
package calraDex;

public class Digthat extends GamePlatform{
	
}
