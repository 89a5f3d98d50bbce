/*
 * Loads a bone hierarchy from a text file and draws it with regions cut from an atlas. The
 * constructor parses the file through Read. DrawSkeleton then places the root bone and walks its
 * children recursively, setting each bone's position from its parent before drawing it. Bones
 * refer to their children by index into the bones array, and each bone stores its parent directly.
 */
package triple.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Skeleton
{
    private Atlas atlas;
    private Bone bones[];
    private Region[] regions;
    private int regioncount=0;
    private int bonescount=0;
    private int animationscount=0;
    private HashMap<String,SkeletalAnimation> animations;

    public Skeleton(TripleGame game,String name)
    {
        animations = new HashMap<String, SkeletalAnimation>();
        Read(game,name);
    }


    public void DrawSkeleton(float x,float y, float a,Batch batch,float delta)
    {
        Bone rootbone;
        // Bone 0 is the root, and only its first child is drawn from here; the root's own region
        // is not drawn.
        rootbone=bones[0];
        bones[0].x=x;
        bones[0].y=y;
        bones[0].a=a;
        DrawBones(batch,bones[rootbone.child.get(0)],a);
    }

    private void DrawBones(Batch batch,Bone bone,float a)
    {
        float parentx,parenty;
        // Each bone starts at its parent's end: the parent's position plus the parent's length
        // along angle a, converted from degrees. E.g. a parent at (10,0) with length 5 and a of 90
        // gives (10,5).
        parentx=bone.parent.x+((float)Math.cos(a*TripleMath.DegToRad)*bone.parent.l);
        parenty=bone.parent.y+((float)Math.sin(a*TripleMath.DegToRad)*bone.parent.l);
        bone.x=parentx;
        bone.y=parenty;
        for(int i=0;i<bone.child.size;i++)
        {
            DrawBones(batch,bones[bone.child.get(i)],a);
        }
        // Children are drawn before their parent. The drawn angle adds the bone's own angle, the
        // shared angle and the region angle, and rx and ry offset the position.
        DrawBone(batch,bone.region,bone.x+bone.rx,bone.y+bone.ry,bone.a+a+bone.ra);
    }

    private void DrawBone(Batch batch,Region region,float x,float y,float a)
    {
        batch.DrawRegion(region,x,y,0,0,1,1,a);
    }

    public void SetBoneAngle(int bonenumber,float a) {bones[bonenumber].a = a;}
    public void SetBoneLenght(int bonenumber,float l){bones[bonenumber].l = l;}
    public void SetBoneRegion(int bonenumber,Region region){bones[bonenumber].region = region;}
    public void SetBoneRegion(int bonenumber,int region){bones[bonenumber].region = regions[region];}

    public void Update(float delta){}
    public void Dispose(){atlas.Dispose();}

    private void Read(TripleGame game,String name)
    {
        String str;
        str = name+".ani";
        String atlas_name;
        int sx,sy,ex,ey;
        // The file is read from name with .ani added.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal(str).read())))
        {

            atlas_name= reader.readLine();
            atlas= TripleGame.CreateAtlas(atlas_name,false);            //Reading atlas file and creating regions from it:

            // After the atlas name the file holds a region count, then four integers per region
            // passed to Atlas.CreateRegion, then a bone count.
            regioncount=Integer.parseInt(reader.readLine());
            regions=new Region[regioncount];
            for (int i = 0; i < regioncount; i++)
            {
                sx=Integer.parseInt(reader.readLine());
                sy=Integer.parseInt(reader.readLine());
                ex=Integer.parseInt(reader.readLine());
                ey=Integer.parseInt(reader.readLine());
                regions[i] = atlas.CreateRegion(sx,sy,ex,ey);
            }

            bonescount=Integer.parseInt(reader.readLine());             //Reading file and creating bones:
            bones=new Bone[bonescount];
            // All bones are built before parsing, so child links can point to bones that appear
            // later in the file.
            for(int i=0;i<bonescount;i++)bones[i]=new Bone();
            for(int i=0;i<bonescount;i++)
            {
                bones[i].name=reader.readLine();
                bones[i].a= Integer.parseInt(reader.readLine());
                bones[i].l=(float)Integer.parseInt(reader.readLine());
                bones[i].rx= Integer.parseInt(reader.readLine());
                bones[i].ry= Integer.parseInt(reader.readLine());
                bones[i].ra=(float)Integer.parseInt(reader.readLine());
                // The region line is an index into the regions read above.
                bones[i].region=regions[Integer.parseInt(reader.readLine())];
                bones[i].zorder=Integer.parseInt(reader.readLine());

                // Each bone's block ends with one flag per bone. A 1 at position ii makes bone ii
                // a child and sets its parent, so a bone listed as a child twice keeps the last
                // parent.
                for(int ii=0;ii<bonescount;ii++)
                {
                    if(Integer.parseInt(reader.readLine())==1)
                    {
                        bones[i].child.add(ii);
                        bones[ii].parent= bones[i];
                    }
                }
            }
            boolean reading = false;
            while(reading)
            {
                str= reader.readLine();
                if(str != "EOF")
                {
                    SkeletalAnimation sa = new SkeletalAnimation();
                    animationscount++;
                    sa.name = reader.readLine();
                    sa.framescount = Integer.parseInt(reader.readLine());
                    animations.put(sa.name, sa);
                }
                else reading = false;
            }
        }
        catch (Exception e)
        {
            // A read or parse failure fails the construction, rather than leave a half-built skeleton.
            throw new GdxRuntimeException("Couldn't read skeleton " + str, e);
        }
    }
}
