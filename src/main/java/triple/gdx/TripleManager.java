/*
 * Queues assets through chainable Preload calls and loads them one per Update call. Each result is
 * stored in a map keyed by its file name, from which the typed getters cast it. Each queued entry
 * carries a type code: 0 sound, 1 atlas, 2 music, 3 font, 4 model. Dispose walks the queue and
 * disposes the mapped object by type, so it expects Update to have loaded every entry first.
 */
package triple.gdx;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class TripleManager
{	
	/**
	 * Keyed by file name; queuing the same name twice loads it twice and keeps only the later
	 * object.
	 */
	private HashMap<String, Object> objects	= new HashMap<String, Object>();
	private Array<Asset> assets = new Array<Asset>();
	/**
	 * current indexes the next asset to load in the queue; totalassets counts queued entries.
	 */
	private int totalassets = 0, current = 0;

	//this function updates the loading cycle. It loads 1 asset at a time for each cycle
	public int Update()
	{
		int percent = 100;
		
		// Once the queue is exhausted every call returns 100, so callers poll until they see it;
		// assets queued later are still loaded on later calls.
		if(current < totalassets)
		{
			Asset asset = assets.get(current);
			
			if(asset.type == 0)
			{
				LOG.W("LOADING SOUND: " + asset.name);
				objects.put(asset.name, TripleGame.LoadSound(asset.name));
			}
			
			if(asset.type == 1)
			{
				LOG.W("LOADING ATLAS: " + asset.name);
				objects.put(asset.name, TripleGame.CreateAtlasFromFile(asset.name, asset.bool));
			}
			
			if(asset.type == 2)
			{
				LOG.W("LOADING MUSIC: " + asset.name);
				objects.put(asset.name, TripleGame.LoadMusic(asset.name));
			}
			
			if(asset.type == 3)
			{
				LOG.W("LOADING FONT: " + asset.name);
				objects.put(asset.name, TripleGame.CreateFont(asset.name, asset.bool));
			}
			
			if(asset.type == 4)
			{
				LOG.W("LOADING MODEL: " + asset.name);
				objects.put(asset.name, TripleGame.LoadModel(asset.name));
			}
			
			// The share loaded so far; with 10 queued assets the calls give 10, 20, ... 90, and the
			// last one is held at 99 so only the call after it reports 100.
			if(totalassets - current <= 1)
				percent = 99;
			else
				percent = (current + 1) * 100 / totalassets;
			
			current++;
		}
		else
		{
			percent = 100;
		}
	
		return percent;
	}
	
	public TripleManager PreloadFont(String file)
	{
		// Fonts and atlases carry a filter flag passed through to TripleGame when loaded; the
		// one-argument forms pass false.
		Asset asset = new Asset(3, file, false);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	public TripleManager PreloadModel(String file)
	{
		Asset asset = new Asset(4, file);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	public TripleManager PreloadFont(String file, boolean filter)
	{
		Asset asset = new Asset(3, file, filter);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	public TripleManager PreloadSound(String file)
	{
		Asset asset = new Asset(0, file);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	public TripleManager PreloadAtlas(String atlas)
	{
		Asset asset = new Asset(1, atlas, false);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	public TripleManager PreloadAtlas(String atlas, boolean filter)
	{
		Asset asset = new Asset(1, atlas, filter);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	public TripleManager PreloadMusic(String file)
	{
		Asset asset = new Asset(2, file);
		assets.add(asset);
		totalassets++;
		
		return this;
	}
	
	/**
	 * Walks the queue rather than the map, so each queued entry is looked up by name and cast to
	 * the class its type code names.
	 */
	public void Dispose()
	{
		for(int i = 0; i < assets.size; i++)
		{
			Asset s = assets.get(i);
			
			if(s.type == 0)
			{
				TripleSound sound = (TripleSound) objects.get(s.name);
				sound.Dispose();
			}
			
			if(s.type == 1)
			{
				Atlas atlas = (Atlas) objects.get(s.name);
				atlas.Dispose();
			}
			
			if(s.type == 2)
			{
				TripleMusic music = (TripleMusic) objects.get(s.name);
				music.Dispose();
			}
			
			if(s.type == 3)
			{
				Font font = (Font) objects.get(s.name);
				font.Dispose();
			}
			
			if(s.type == 4)
			{
				TripleModel model = (TripleModel) objects.get(s.name);
				model.Dispose();
			}
		}
	}
	
	public TripleMusic GetMusic(String name)
	{
		return (TripleMusic) objects.get(name);
	}
	
	public TripleSound GetSound(String name)
	{
		return (TripleSound) objects.get(name);
	}
	
	public Atlas GetAtlas(String name)
	{
		return (Atlas) objects.get(name);
	}
	
	public Font GetFont(String name)
	{
		return (Font) objects.get(name);
	}
	
	public TripleModel GetModel(String name)
	{
		return (TripleModel) objects.get(name);
	}
	
	public TripleInstance GetInstance(String name)
	{
		// Creates a fresh TripleInstance each call from the loaded model.
		return ((TripleModel) objects.get(name)).GetInstance();
	}
}
