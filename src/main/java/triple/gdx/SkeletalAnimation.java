/*
 * Holds an animation's name and frame count as parsed by Skeleton.
 */
package triple.gdx;

class SkeletalAnimation
{
    public int framescount;
    public String name="animation";
}
