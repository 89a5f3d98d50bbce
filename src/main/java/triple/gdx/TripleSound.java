/*
 * Wraps a libGDX Sound whose play and loop calls return an id that the per-instance methods take.
 * One-shot plays and SetVolume scale volume by TripleGame's global volume and clamp it at zero.
 * Every pitch argument is clamped to the 0.5 to 2.0 range, so 3.0 plays at 2.0.
 */
package triple.gdx;

import com.badlogic.gdx.audio.Sound;

public class TripleSound
{
	private Sound sound = null;
	
	public TripleSound(Sound sound)
	{
		this.sound = sound;
	}
	
	public long Play()
	{
		// Plays at the global volume itself.
		return sound.play(TripleGame.GetVolume());
	}
	
	/**
	 * Volume is scaled by the global volume; at global 0.7 a request of 0.5 plays at 0.35. Values
	 * below 0 are clamped to 0 but there is no upper clamp.
	 */
	public long Play(float volume)
	{
		float vol = volume * TripleGame.GetVolume();
		if(vol < 0f)
			vol = 0f;
		
		return sound.play(vol);
	}

	public long Play(float volume, float pitch)
	{
		float vol = volume * TripleGame.GetVolume();
		if(vol < 0f)
			vol = 0f;
		
		if(pitch < 0.5f)
			pitch = 0.5f;
		else if(pitch > 2.0f)
			pitch = 2.0f;
		
		// Pan 0 keeps the sound centered.
		return sound.play(vol, pitch, 0.0f);
	}
	
	public long Play(float volume, float pitch, float pan)
	{
		float vol = volume * TripleGame.GetVolume();
		if(vol < 0f)
			vol = 0f;
		
		if(pitch < 0.5f)
			pitch = 0.5f;
		else if(pitch > 2.0f)
			pitch = 2.0f;
		
		return sound.play(vol, pitch, pan);
	}
	
	/**
	 * Looped playback takes volume as given, without the global volume scale.
	 */
	public long PlayLooped()
	{
		return sound.loop();
	}
	
	public long PlayLooped(float volume)
	{
		return sound.loop(volume);
	}
	
	public long PlayLooped(float volume, float pitch)
	{
		if(pitch < 0.5f)
			pitch = 0.5f;
		else if(pitch > 2.0f)
			pitch = 2.0f;
		
		return sound.loop(volume, pitch, 0.0f);
	}
	
	public long PlayLooped(float volume, float pitch, float pan)
	{
		if(pitch < 0.5f)
			pitch = 0.5f;
		else if(pitch > 2.0f)
			pitch = 2.0f;
		
		return sound.loop(volume, pitch, pan);
	}
	
	public void PauseAllInstances()
	{
		// Pauses every playing instance of this sound; Pause(id) targets one.
		sound.pause();
	}
	
	public void StopAllInstances()
	{
		sound.stop();
	}
	
	public void Pause(long id)
	{
		sound.pause(id);
	}
	
	public void Stop(long id)
	{
		sound.stop(id);
	}
	
	public void SetPitch(long id, float pitch)
	{
		if(pitch < 0.5f)
			pitch = 0.5f;
		else if(pitch > 2.0f)
			pitch = 2.0f;
		
		sound.setPitch(id, pitch);
	}
	
	public void SetVolume(long id, float volume)
	{
		// Scales by the global volume like Play, so the id's level matches what Play(volume) would
		// set.
		float vol = volume * TripleGame.GetVolume();
		if(vol < 0f)
			vol = 0f;
		
		sound.setVolume(id, vol);
	}
	
	public void SetPan(long id, float pan, float volume)
	{
		// Unlike SetVolume, the volume here is passed through without the global scale.
		sound.setPan(id, pan, volume);
	}
	
	public void Resume(long id)
	{
		sound.resume(id);
	}
	
	public void ResumeAllInstances()
	{
		sound.resume();
	}
	
	public void Dispose()
	{
		sound.dispose();
	}
}
