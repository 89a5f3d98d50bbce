/*
 * Builds the window configuration from TripleGame's static settings and starts the Jglfw
 * application. The application is kept in a static field that GetApplication reads, and that field
 * is null until this constructor has run.
 */
package triple.gdx;

import com.badlogic.gdx.backends.jglfw.JglfwApplication;
import com.badlogic.gdx.backends.jglfw.JglfwApplicationConfiguration;

public class TripleJApplication
{
	private static JglfwApplication activity	= null;
	
	public static JglfwApplication GetApplication()
	{
		return activity;
	}
	
	public TripleJApplication(TripleGame main)
	{
		JglfwApplicationConfiguration cfg = new JglfwApplicationConfiguration();
		
		//set the configuration values
		cfg.fullscreen = TripleGame.IsFullScreen();
		cfg.resizable = TripleGame.IsResizable();
		cfg.title = TripleGame.GetName();
		cfg.foregroundFPS = 400;
		// Requests 16 multisample antialiasing samples; the frame rate is capped at 400 while
		// focused.
		cfg.samples = 16;
		
		if(TripleGame.IsDesktop())
		{
			TripleGame.SetFullScreenResolution(JglfwApplicationConfiguration.getDesktopDisplayMode().width, JglfwApplicationConfiguration.getDesktopDisplayMode().height);
			
			if(TripleGame.IsFullScreen())
			{
				cfg.x = 0;
				cfg.y = 0;
				
				if(TripleGame.IsFullScreen())
				{
					//store the full resolution settings into the configuration
					cfg.width = JglfwApplicationConfiguration.getDesktopDisplayMode().width;
					cfg.height = JglfwApplicationConfiguration.getDesktopDisplayMode().height;
				}
			}
			else
			{
				// Windowed size comes from the game's desktop size, which is also recorded as the
				// client size; off desktop, width and height keep the configuration defaults.
				cfg.height = TripleGame.GetDesktopH();
				cfg.width = TripleGame.GetDesktopW();
				TripleGame.SetClientW(cfg.width);
				TripleGame.SetClientH(cfg.height);
			}
		}
		
		activity = new JglfwApplication(main, cfg);
	}	
}
