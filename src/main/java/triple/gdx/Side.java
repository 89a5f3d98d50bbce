/*
 * Four directions, plus Empty as the value for no side.
 */
package triple.gdx;

public enum Side
{
    Left,Right,Up,Down,Empty
}
