/*
 * Runs an animated live wallpaper on libGDX. The scene is a fixed 1280x960 virtual area holding a
 * day or night background, foregrounds, logos, particle effects and a sliding sprite, plus seven
 * ball sprites simulated as Box2D circles. create() loads every asset synchronously and picks the
 * day or night set from the local hour. It then builds a world with four edge walls sized to the
 * visible part of the virtual area and drops the balls at random. Each render() turns
 * ActionResolver sensor readings into world gravity, steps the physics and draws in three
 * SpriteBatch passes. Taps push balls away from the touch point, and resume() re-reads time,
 * preferences and orientation, rebuilding the walls when portrait and landscape swap.
 */
package com.quavano.HKO;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.livewallpaper.InputProcessorLW;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class HKO 
extends GdxTest 
implements Screen, InputProcessorLW, InputProcessor, OnActionCompleted, ApplicationListener {

	private SpriteBatch spriteBatch;
	/**
	 * Virtual resolution in scene units; the camera always covers exactly this area, and physics
	 * coordinates are these units divided by PTM_RATIO.
	 */
	private int WIDTH=1280;
	private int HEIGHT=960;
	/**
	 * Horizontal centre of the virtual area, used as the camera's x so the camera spans 0..WIDTH.
	 */
	private float camXposition=WIDTH*0.5f;
	private OrthographicCamera cam;
	private TextureAtlas individual_atlas, day_wallpaper_fg_atlas, night_wallpaper_fg_atlas;
	private Sprite day_wallpaper_bg, night_wallpaper_bg;
	private Sprite bg_wallpaper, day_wallpaper_fg_top, day_wallpaper_fg_bottom, night_wallpaper_fg_top, night_wallpaper_fg_bottom;
	private Sprite fg_wallpaper_top, fg_wallpaper_bottom;
	private Sprite day_logo, night_logo, logo;
	private Sprite helloKitty;
	private Sprite copyright;
	private AssetManager asset;

	/**
	 * Seven ball sprites, filled by loadAtlasToSprite from atlas indexes 1 to 7; each becomes the
	 * user data of one physics body in createCircles.
	 */
	private Sprite ball[]= new Sprite[7];
	private ParticleEffect starEffect, dayStarEffect, nightStarEffect, whiteStarEffect, continueStar, nightContinueStar, dayContinueStar;
	private ParticleEffect circle_s_effect, circle_b_effect, night_little_star_effect;
	private BitmapFont font;
	private float alertBoxTimer;
	private float heightRatio, widthRatio;
	private ShapeRenderer renderer;
    /**
     * Actual pixels per virtual unit, derived from glViewport in readDeviceParameter.
     */
    private float virtual2ActualRatioWidth, virtual2ActualRatioHeight;
	/**
	 * Set by offScreenAction and cleared by touchTapDown; render uses it to slide helloKitty out
	 * of or back into view.
	 */
	private boolean islocked;
	/**
	 * Rotation code 0 to 3 from the resolver; codes 0 and 2 form one pair and 1 and 3 the other,
	 * which resume compares to detect a portrait/landscape swap.
	 */
	private int deviceOrientation;
	/**
	 * Size of the part of the virtual area that is actually on screen, in virtual units; walls,
	 * ball spawning, touch mapping and text placement all use it.
	 */
	private float screenWidth, screenHeight;
	/**
	 * Pixel rectangle the virtual area is drawn into; it can be larger than the screen and have
	 * negative x or y, so the scene is cropped rather than letterboxed.
	 */
	private Rectangle glViewport;
    private float physicalExcessWidth, physicalExcessHeight;
    private float aspectWidth, aspectHeight;
	private float viewportWidth,viewportHeight;
	private int gdxScreenWidth, gdxScreenHeight;
	private boolean isDayTime;
	private boolean isPurchased;
	private boolean isSwitchOn;
	private boolean needToShowAlert;
	private boolean alreadyShowDialog;
	public float xOffset;
    /**
     * Preference value 1, 2 or 3; touchTap maps 1 to 60, 3 to 180 and anything else to 120 as the
     * tap impulse scale.
     */
    private int forceStrength;
    public int xPixels;
    public int yPixels;
	public float xStep;
 
	/**
	 * Platform bridge that supplies sensors, orientation, preferences, purchase state, dialogs and
	 * event logging.
	 */
	private ActionResolver resolver;
	
	public HKO(ActionResolver resolver) {
		this.resolver = resolver;
	}


	@Override
	public void dispose() {
		// Each resource is null-checked so dispose can run whatever was created;
		// loadPixmapToSprite loads only the background of the current time of day, so the other
		// one may still be null.
		if (day_wallpaper_bg != null)day_wallpaper_bg.getTexture().dispose();
		if (night_wallpaper_bg != null)night_wallpaper_bg.getTexture().dispose();
		if (individual_atlas != null)individual_atlas.dispose();
		if (day_wallpaper_fg_atlas != null)day_wallpaper_fg_atlas.dispose();
		if (night_wallpaper_fg_atlas != null)night_wallpaper_fg_atlas.dispose();
		if (asset != null)asset.dispose();
		if (spriteBatch != null)spriteBatch.dispose();
		if (font != null)font.dispose();
		if (renderer != null)renderer.dispose();
		if (debugRenderer != null)debugRenderer.dispose();
		if (world != null)world.dispose();
		// starEffect and continueStar are only other names for the day or night effects.
		if (dayStarEffect != null)dayStarEffect.dispose();
		if (nightStarEffect != null)nightStarEffect.dispose();
		if (whiteStarEffect != null)whiteStarEffect.dispose();
		if (circle_s_effect != null)circle_s_effect.dispose();
		if (circle_b_effect != null)circle_b_effect.dispose();
		if (night_little_star_effect != null)night_little_star_effect.dispose();
		if (dayContinueStar != null)dayContinueStar.dispose();
		if (nightContinueStar != null)nightContinueStar.dispose();
		
	}


		
	@Override
	public void create() 
	{
		needToShowAlert=true;
		alertBoxTimer=5f;
		spriteBatch = new SpriteBatch();
		
		// Call order below matters: glViewport must exist before readDeviceParameter, isDayTime
		// before loadPixmapToSprite and assignResourceToRender, and loadResources before any asset
		// is read. Ball sprites must exist before createCircles reads their widths, and groundBody
		// and screenWidth must exist before createBoundary and resetCopyright.
		cam = new OrthographicCamera(WIDTH, HEIGHT);
		cam.position.set(camXposition, HEIGHT*0.5f, 0);
		glViewport = calculateGLViewport(WIDTH, HEIGHT);
		isDayTime=checkDayOrNight();
		readDeviceOrientation();
		readDeviceParameter();
		loadResources();

		loadPixmapToSprite();
		loadAtlas();
		loadAtlasToSprite();
		loadParticle();
		loadSharedPreferences();
		assignResourceToRender();
		createPhysicsWorld();
		createBoundary();
		createCircles();
		
		// Balls are simulated regardless, but render draws them only when both flags are true.
		isPurchased=resolver.isPurchased();
		isSwitchOn=resolver.isSwitchOn();
		resetCopyright();
		// Starts the star bursts once at launch; touchTapDown restarts them after an unlock.
		whiteStarEffect.start();
		starEffect.start();
		renderer = new ShapeRenderer();
		
		debugRenderer = new Box2DDebugRenderer();
		
		// Registers this object for input; the standard touch methods return false, so interaction
		// goes through the touchTap and touchTapDown callbacks.
		Gdx.input.setInputProcessor(this);

		if (resolver.isPreview()){
			resolver.logEvent("Wallpaper Previewed");
		}else{
			resolver.logEvent("Wallpaper Set");
		}

		font=new BitmapFont(Gdx.files.internal("data/arial-15.fnt"), false);	
		font.setColor(Color.WHITE);
		font.setScale(2f);
		
		// alreadyShowDialog is an instance field, so the dialog appears at most once per wallpaper
		// instance and only in preview mode.
		if (!alreadyShowDialog){ 
			if (resolver.isPreview()){
				alreadyShowDialog=true;
				resolver.showDialog();
				
			}
		}
		
		
		
	}



	/**
	 * Points the render references at the day or night set; it must run after loadPixmapToSprite
	 * because only the chosen period's background is loaded.
	 */
	private void assignResourceToRender() 
	{
		if (isDayTime){	
			bg_wallpaper=day_wallpaper_bg;
			fg_wallpaper_top=day_wallpaper_fg_top;
			fg_wallpaper_bottom=day_wallpaper_fg_bottom;	
			logo=day_logo;
			starEffect=dayStarEffect;
			continueStar=dayContinueStar;
		}else{
			bg_wallpaper=night_wallpaper_bg;
			fg_wallpaper_top=night_wallpaper_fg_top;
			fg_wallpaper_bottom=night_wallpaper_fg_bottom;
			logo=night_logo;
			starEffect=nightStarEffect;
			continueStar=nightContinueStar;
		}	
	}



	private void readDeviceParameter(){
		
		// Example: a 1920x1080 screen gives a 1920x1440 viewport, so both ratios are 1.5 and the
		// visible area is 1280x720 virtual units; a 1080x1920 screen gives 2560x1920, ratio 2, and
		// a visible 540x960.
		virtual2ActualRatioWidth=glViewport.width/WIDTH;
		virtual2ActualRatioHeight=glViewport.height/HEIGHT;
        screenWidth=Gdx.graphics.getWidth()/virtual2ActualRatioWidth;
    	screenHeight=Gdx.graphics.getHeight()/virtual2ActualRatioHeight;
	}
	

	private void readDeviceOrientation()
	{
		// Reads the rotation code only; render queries the resolver directly each frame.
		deviceOrientation=resolver.detectOrientation();
	}
	
	
	private void printDeviceConfig()
	{
		System.out.println("************************readDeviceParameter****************************");
		System.out.println("glviewport size "+glViewport.width+","+glViewport.height);
		System.out.println("gdx size "+Gdx.graphics.getWidth()+","+Gdx.graphics.getHeight());
		System.out.println("virual screen size "+screenWidth+","+screenHeight);
		System.out.println("excess left"+xPixels);
		System.out.println("physicalExcess "+physicalExcessWidth+","+physicalExcessHeight);
		System.out.println("aspect "+aspectWidth+","+aspectHeight);
		System.out.println(Gdx.graphics.getWidth()+"/"+screenWidth+"="+aspectWidth);
		System.out.println("************************readDeviceParameter****************************");
	}
	
	
	/**
	 * Positions are in virtual units: the star bursts sit at the bottom centre (10% height), the
	 * circle and continuous effects at the centre, and the small night stars at 80% height. Each
	 * effect loads its images from the particle folder.
	 */
	private void loadParticle() 
	{
		dayStarEffect = new ParticleEffect();
		dayStarEffect.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
		dayStarEffect.setPosition(WIDTH*0.5f, HEIGHT*0.1f);

		nightStarEffect = new ParticleEffect();
		nightStarEffect.load(Gdx.files.internal("particle/night_star.p"), Gdx.files.internal("particle"));
		nightStarEffect.setPosition(WIDTH*0.5f, HEIGHT*0.1f);

		whiteStarEffect = new ParticleEffect();
		whiteStarEffect.load(Gdx.files.internal("particle/white_star.p"), Gdx.files.internal("particle"));
		whiteStarEffect.setPosition(WIDTH*0.5f, HEIGHT*0.1f);
		
		circle_s_effect = new ParticleEffect();
		circle_s_effect.load(Gdx.files.internal("particle/circle_s.p"), Gdx.files.internal("particle"));
		circle_s_effect.setPosition(WIDTH*0.5f, HEIGHT*0.5f);
		
		circle_b_effect = new ParticleEffect();
		circle_b_effect.load(Gdx.files.internal("particle/circle_b.p"), Gdx.files.internal("particle"));
		circle_b_effect.setPosition(WIDTH*0.5f, HEIGHT*0.5f);
		
		night_little_star_effect = new ParticleEffect();
		night_little_star_effect.load(Gdx.files.internal("particle/night_little_star.p"), Gdx.files.internal("particle"));
		night_little_star_effect.setPosition(WIDTH*0.5f, HEIGHT*0.8f);
		
		dayContinueStar= new ParticleEffect();
		dayContinueStar.load(Gdx.files.internal("particle/continueStar.p"), Gdx.files.internal("particle"));
		dayContinueStar.setPosition(WIDTH*0.5f, HEIGHT*0.5f);
		
		nightContinueStar= new ParticleEffect();
		nightContinueStar.load(Gdx.files.internal("particle/nightContinueStar.p"), Gdx.files.internal("particle"));
		nightContinueStar.setPosition(WIDTH*0.5f, HEIGHT*0.5f);
		
	}

	// World
		private World world;
		private Body groundBody;
		private Box2DDebugRenderer debugRenderer;
		Fixture bottomFixture,leftFixture,rightFixture,topFixture;
		/**
		 * Virtual units per physics metre; every conversion between scene and world divides or
		 * multiplies by this.
		 */
		private int PTM_RATIO = 10;
		/**
		 * Divides both the collision radius and the drawn size, so changing it scales shape and
		 * image together.
		 */
		private float BALL_SIZE_RATIO = 1.0f;
		private ArrayList<Body> circles= new ArrayList<Body>();
		private boolean isCreateWorldFinished=false;
		
		
		private void createPhysicsWorld() 
		{
			
			// Gravity starts at zero; render overwrites it every frame from the sensors.
			world= new World(new Vector2(0, 0), false);
			 
			BodyDef bd = new BodyDef();
			// Integer division places the static ground body at (64, 48), the centre of the
			// virtual area in metres; the walls are attached relative to it.
			bd.position.set(WIDTH/2/PTM_RATIO, HEIGHT/2/PTM_RATIO);
			groundBody = world.createBody(bd);
			
		}
		
		// Four edges around the visible screen area, relative to the ground body at the world centre
		private void createBoundary() 
		{
			// createFixture copies the shape, so one EdgeShape is reused for all four walls and
			// disposed at the end. Example: a 1280x720 visible area puts the walls at x ±64 and y
			// ±36 around the ground body, which is world y 12 to 84.
			EdgeShape shape = new EdgeShape();
			FixtureDef sd = new FixtureDef();
			sd.shape = shape;
			sd.density = 0;
			sd.restitution = 0.4f;	
						    
			shape.set(new Vector2(-screenWidth/2f/PTM_RATIO,-screenHeight/2f/PTM_RATIO), new Vector2(screenWidth/2f/PTM_RATIO, -screenHeight/2f/PTM_RATIO));
			bottomFixture = groundBody.createFixture(sd);
			shape.set(new Vector2(-screenWidth/2f/PTM_RATIO,-screenHeight/2f/PTM_RATIO), new Vector2(-screenWidth/2f/PTM_RATIO, screenHeight/2f/PTM_RATIO));
			leftFixture = groundBody.createFixture(sd);
			shape.set(new Vector2(screenWidth/2f/PTM_RATIO,-screenHeight/2f/PTM_RATIO), new Vector2(screenWidth/2f/PTM_RATIO, screenHeight/2f/PTM_RATIO));
			rightFixture = groundBody.createFixture(sd);	
			shape.set(new Vector2(-screenWidth/2f/PTM_RATIO, screenHeight/2f/PTM_RATIO), new Vector2(screenWidth/2f/PTM_RATIO, screenHeight/2f/PTM_RATIO));
			topFixture = groundBody.createFixture(sd);
			
			
			shape.dispose();
		
		}
		
		/**
		 * Moves every ball to a random point inside the current visible area, so none is left
		 * outside walls rebuilt for a new orientation; the rotation is reset to 0 while the
		 * velocity is kept.
		 */
		private void transformCircles()
		{
			Vector2 center = new Vector2(WIDTH/2, HEIGHT/2);
			float minX = center.x - screenWidth/2.f;
			float maxX = center.x + screenWidth/2.f;
			float minY = center.y - screenHeight/2.f;
			float maxY = center.y + screenHeight/2.f;
			
			for (int i = 0; i < circles.size(); i++) {
				float x =(float) (minX+Math.random() * (maxX - minX));
				float y = (float)(minY+Math.random() * (maxY - minY));
				circles.get(i).setTransform(x/PTM_RATIO,y/PTM_RATIO, 0);
			}

		}
		
		/**
		 * Spawns one dynamic body per ball sprite at a random point in the visible area. The
		 * collision radius is 0.4 of the sprite width while the drawn size is the full width, so a
		 * 100-unit sprite collides as a 4 m radius circle drawn 10 m wide. Density, friction and
		 * restitution are each random in [0.5, 1).
		 */
		private void createCircles()
		{
			Vector2 center = new Vector2(WIDTH/2, HEIGHT/2);
			float minX = center.x - screenWidth/2.f;
			float maxX = center.x + screenWidth/2.f;
			float minY = center.y - screenHeight/2.f;
			float maxY = center.y + screenHeight/2.f;
			
			for (int i = 0; i < ball.length; i++) {

				CircleShape shape = new CircleShape();
				shape.setRadius(ball[i].getWidth()*0.4f/PTM_RATIO/BALL_SIZE_RATIO);

				FixtureDef fd = new FixtureDef();
				fd.shape = shape;
				fd.density = 0.5f+(float)Math.random()*0.5f;
				fd.friction = 0.5f+(float)Math.random()*0.5f;
				fd.restitution = 0.5f+(float)Math.random()*0.5f;

				BodyDef bd = new BodyDef();
				bd.type = BodyType.DynamicBody;
				float x =(float) (minX+Math.random() * (maxX - minX));
				float y = (float)(minY+Math.random() * (maxY - minY));
				bd.position.set(x/PTM_RATIO,y/PTM_RATIO);
				Body body = world.createBody(bd);
				body.createFixture(fd);
				body.setUserData(ball[i]);
				circles.add(body);
				shape.dispose();
			}
		
		}

		/**
		 * A force at the centre of mass gives no spin, and Box2D clears applied forces after each
		 * step, so this acts on only the next step.
		 */
		private void hitBallUpward(){
			for (Body m_body:circles){
			m_body.applyForce(new Vector2(0,100000000),
			m_body.getWorldPoint(m_body.getLocalCenter()));
			}
		}
		


		/**
		 * Each impulse component is nextInt(20000) minus 10000, which falls in [-10000, 9999];
		 * render calls this when the resolver's acceleration value exceeds 12.
		 */
		private void randomApplyForceToBalls()
		{
			float factor=20000;
			Random random= new Random();
			for (Body m_body:circles){
				m_body.applyLinearImpulse(new Vector2(random.nextInt((int)factor)-factor/2,random.nextInt((int)factor)-factor/2),
				m_body.getWorldPoint(m_body.getLocalCenter()));
			}
		}
		
		
		/**
		 * Hours 6 through 17 count as day, so 17:59 is day and 18:00 is night.
		 */
		private boolean checkDayOrNight(){
			int hour=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			
			if (hour>=6 && hour<=17){
				return true;
			}
			return false;
		}
		
		Vector3 testPoint = new Vector3();
		/**
		 * For a world AABB query: skips the static ground body, stores the first fixture body
		 * containing testPoint in hitBody, and returns false to end the query at that hit.
		 */
		QueryCallback callback = new QueryCallback() {
			@Override
			public boolean reportFixture(Fixture fixture) {
				if (fixture.getBody() == groundBody) return true;
				
				if (fixture.testPoint(testPoint.x,testPoint.y)) {
					hitBody = fixture.getBody();
					return false;
				} else
					return true;
			}
			
		};
		
		Body hitBody= null;
		private MouseJoint mouseJoint=null;
		Vector2 target = new Vector2();
		
		@Override
		public void render() 
		{
			float wind=0;
			float gravity=-10;
			// Map the sensor tilt to wind and gravity for the current screen rotation
			switch (resolver.detectOrientation()){
				case 0:
					wind=resolver.getAzimuth()*(-10);
					gravity=resolver.getPitch()*(-10);
					break;
				case 1:
					wind=resolver.getPitch()*10;
					gravity=resolver.getAzimuth()*(-10);
					break;
				case 2:
					wind=resolver.getAzimuth()*10;
					gravity=resolver.getPitch()*10;
					break;
				case 3:
					wind=resolver.getPitch()*(-10);
					gravity=resolver.getAzimuth()*10;
					break;
			
			}
			
		if (resolver.getMAccel()>12){
		randomApplyForceToBalls();
		}
			
			if (world != null) {
				if (Gdx.app.getType() == ApplicationType.Android) {
					// The sensor mapping applies only on Android; other platforms get fixed
					// downward gravity.
					world.setGravity(new Vector2(wind, gravity));
				}else{
					world.setGravity(new Vector2(0, -10));
				}	
				// The step is capped at 1/20 s so a long pause between frames does not make balls
				// tunnel through walls; 8 velocity and 3 position iterations.
				world.step(Math.min(Gdx.app.getGraphics().getDeltaTime(), 1/20f), 8, 3);
			}
			
            GL10 gl = Gdx.gl10;
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			// Uses the possibly off-screen viewport so the virtual area is cropped evenly on both
			// sides.
			gl.glViewport((int)glViewport.x, (int)glViewport.y, (int)glViewport.width, (int)glViewport.height);
			cam.update();
			cam.apply(gl);
			
			float delta = Gdx.graphics.getDeltaTime();
			spriteBatch.setProjectionMatrix(cam.combined);
			spriteBatch.begin();
	    	
			// The background is opaque, so blending is off just for it and back on for the layered
			// sprites.
			spriteBatch.disableBlending();
			bg_wallpaper.draw(spriteBatch);
			spriteBatch.enableBlending();

			if (!isDayTime){
				night_little_star_effect.draw(spriteBatch, delta);
			}
			

			circle_s_effect.draw(spriteBatch, delta);
			circle_b_effect.draw(spriteBatch, delta);
			// The sprite moves 30 units per frame. Example with height 300 starting at -300 and
			// unlocked, it rises to 0 after 10 frames, takes one more step to 30 and stops;
			// locked, it falls until y is below -300, ending at -330.
			if (islocked){
				if (helloKitty.getY()>=0-helloKitty.getHeight()){
					helloKitty.setY(helloKitty.getY()-30);	
				}	
			}else{
				if (helloKitty.getY()<=0){
					helloKitty.setY(helloKitty.getY()+30);	
				}
			}
			helloKitty.draw(spriteBatch);
			continueStar.draw(spriteBatch, delta);
			starEffect.draw(spriteBatch, delta);
			whiteStarEffect.draw(spriteBatch, delta);
			fg_wallpaper_top.draw(spriteBatch);
			fg_wallpaper_bottom.draw(spriteBatch);
			copyright.draw(spriteBatch);
			logo.draw(spriteBatch);
			spriteBatch.end();
			
			// Balls are drawn in physics units
			spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, WIDTH / PTM_RATIO, HEIGHT  / PTM_RATIO);
			spriteBatch.begin();

			if (isPurchased && isSwitchOn)
			{
				for (int i = 0; i < circles.size(); i++) {
					Body circle = circles.get(i);
					Sprite ballSprite = (Sprite) circle.getUserData();
					Vector2 position = circle.getPosition();
					float angle = MathUtils.radiansToDegrees * circle.getAngle();
					if (ballSprite != null) {

						// Origin at half the width lets the sprite rotate about the body centre;
						// width is used for both dimensions, so ball images are drawn square.
						spriteBatch.draw(
								ballSprite,
								position.x - ballSprite.getWidth() / 2 / PTM_RATIO/ BALL_SIZE_RATIO,
								position.y - ballSprite.getWidth() / 2 / PTM_RATIO/ BALL_SIZE_RATIO,
								ballSprite.getWidth() / 2 / PTM_RATIO/ BALL_SIZE_RATIO,
								ballSprite.getWidth() / 2 / PTM_RATIO/ BALL_SIZE_RATIO,
								ballSprite.getWidth()  / PTM_RATIO/ BALL_SIZE_RATIO,
								ballSprite.getWidth()  / PTM_RATIO/ BALL_SIZE_RATIO, 
								1, 1, angle);
					
						}
						
					}
	
				}

			spriteBatch.end();
			if(needToShowAlert &&(!resolver.isCreating())) {
				needToShowAlert=false;
			}
			
			

			// Restores the camera projection changed by the ball pass.
			spriteBatch.setProjectionMatrix(cam.combined);
			spriteBatch.begin();
			// Text goes at the left edge of the visible area, 5% of its height above the bottom.
			// Example: a visible height of 720 gives startY 156, so the second line is at 156 and
			// the first at 312.
			float startX = (WIDTH-screenWidth)/2f;
			float startY = (HEIGHT-screenHeight)/2f+screenHeight*0.05f;
			font.draw(spriteBatch, "Approval no.:", startX, startY+(startY));
			font.draw(spriteBatch, "P120700030SD", startX, startY);

			spriteBatch.end();
			
		}


		public void onSurfaceChange(int screenWidth, int screenHeight) {
			p("************** onSurfaceChange **************");
		}

		public void setScreenXOffset() {
			
		}

		/**
		 * Acts only when locked: unlocking makes render slide the sprite back up, and the star
		 * bursts and an upward push on every ball mark the return.
		 */
		public void touchTapDown(int x, int y) {
			if (islocked){
				islocked=false;
				whiteStarEffect.start();
				starEffect.start();	
				hitBallUpward();
			}
		}

		public void touchTapUp(int x, int y) {
		
		}

		public void touchTapDrag(int x, int y) {
			
		}




		/**
		 * Pushes every ball away from the tap with a strength set by forceStrength that fades with
		 * distance on each axis.
		 */
		@Override
		public void touchTap(int x, int y) {

			int forceOffset;
			if (forceStrength==1){
				forceOffset=60;
			}else if(forceStrength==3){
				forceOffset=180;	
			}else{
				forceOffset=120;
			}

			
			
			float physicalExcessWidth,physicalExcessHeight;
			float aspectWidth,aspectHeight;
			
			// Convert the touch from screen pixels to physics units inside the virtual area
			physicalExcessWidth=(WIDTH-screenWidth)/PTM_RATIO;
			aspectWidth = Gdx.graphics.getWidth()/screenWidth;
			float tempX=x/aspectWidth/PTM_RATIO;
			tempX+=(physicalExcessWidth/2f);
			
			physicalExcessHeight=(HEIGHT-screenHeight)/PTM_RATIO;
			aspectHeight = Gdx.graphics.getHeight()/screenHeight;
			float tempY = y/aspectHeight/PTM_RATIO;
			// Touch y counts from the top while world y counts from the bottom, so it is flipped
			// within the visible height.
			tempY=screenHeight/PTM_RATIO-tempY;
			tempY+=physicalExcessHeight/2f;
			testPoint.set(tempX, tempY, 0);
			
			for (int i=0;i<circles.size();i++){
				
				Body m_body=circles.get(i);
				
	         float directionX=testPoint.x-m_body.getPosition().x;
	         float directionY=testPoint.y-m_body.getPosition().y;
	         

	         // Scale falls linearly from forceOffset at zero distance to 0 at a full visible width
	         // or height, then is squared. Example with forceOffset 120: a ball level with the tap
	         // gets 14400 on that axis, one half a width away gets 3600.
	         float tempHorizontal=forceOffset*(screenWidth/PTM_RATIO-Math.abs(directionX))/(screenWidth/PTM_RATIO);
	         float tempVertical=forceOffset*(screenHeight/PTM_RATIO-Math.abs(directionY))/(screenHeight/PTM_RATIO);
	        
	         float forceX=tempHorizontal*tempHorizontal;
	         float forceY=tempVertical*tempVertical;
	         // The sign of each axis is taken from that axis's direction, so the ball is pushed
	         // away from the touch point on each axis.
	         if (directionX<0)forceX*=-1f;
	         if (directionY<0)forceY*=-1f;

	         
	         // Applied at the centre of mass, so the push moves the ball without spinning it.
	         m_body.applyLinearImpulse(new Vector2(-forceX,-forceY),
	                    m_body.getWorldPoint(m_body.getLocalCenter()));
			}
			
		}

		/**
		 * Returning false leaves the standard touch and key events unconsumed; interaction is
		 * handled by the live-wallpaper tap callbacks.
		 */
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			
			return false;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			return false;
		}

		@Override
		public void touchDrop(int x, int y) {
			
		}
			
		/**
		 * Console print helpers, overloaded per value type.
		 */
		public void p(String value){
			System.out.println(value);
			
			
		}
		public void p(int value){
			System.out.println(value);	
		}
		
		public void p(double value){
			System.out.println(value);	
		}
		
		public void p(float value){
			System.out.println(value);	
		}
		public void p(boolean value){
			System.out.println(value);	
		}

		/**
		 * Queues every texture and atlas, then spins on update() until progress reaches 1, so
		 * create blocks until all assets are in memory.
		 */
		private void loadResources() {
			asset = new AssetManager();
			asset.load("bg/day_bg_1280_960.png", Pixmap.class);
			asset.load("bg/night_bg_1280_960.png", Pixmap.class);
			asset.load("atlas/individual_atlas.txt", TextureAtlas.class);
			asset.load("atlas/day_wallpaper_fg.txt", TextureAtlas.class);
			asset.load("atlas/night_wallpaper_fg.txt", TextureAtlas.class);
			
			
			do {
				asset.update();
			} while (asset.getProgress() != 1);
			
			
		}

		/**
		 * Disposes the previous texture of the current period before replacing it, so repeated
		 * resume calls do not pile up textures; only the active period is loaded.
		 */
		private void loadPixmapToSprite(){

			if (isDayTime){
				if (day_wallpaper_bg != null)day_wallpaper_bg.getTexture().dispose();
				day_wallpaper_bg = ImageUtil.pixmapToSprite(asset
						.get("bg/day_bg_1280_960.png",Pixmap.class));			
			}else{
				if (night_wallpaper_bg != null)night_wallpaper_bg.getTexture().dispose();
				night_wallpaper_bg = ImageUtil.pixmapToSprite(asset
						.get("bg/night_bg_1280_960.png",Pixmap.class));		
			}
			
		}

		/**
		 * Fetches atlases that loadResources has already finished loading.
		 */
		private void loadAtlas(){
			individual_atlas = asset.get("atlas/individual_atlas.txt",TextureAtlas.class);
			day_wallpaper_fg_atlas = asset.get("atlas/day_wallpaper_fg.txt",TextureAtlas.class);
			night_wallpaper_fg_atlas = asset.get("atlas/night_wallpaper_fg.txt",TextureAtlas.class);
		}
		
		/**
		 * Logos sit at 0.53 of the free width and 55% height. helloKitty starts hidden with its
		 * top at y 0, and the foreground pieces are pinned to the top and bottom edges. The ball
		 * loop fills ball[0..6] from atlas region indexes 1..7.
		 */
		private void loadAtlasToSprite() {
			
		
				day_logo = individual_atlas.createSprite("hko_wallpaper_logo");
				day_logo.setX((WIDTH-day_logo.getWidth())*0.53f);
				day_logo.setY(HEIGHT*0.55f);
			
				night_logo = individual_atlas.createSprite("hko_night_wallpaper_logo");
				night_logo.setX((WIDTH-night_logo.getWidth())*0.53f);
				night_logo.setY(HEIGHT*0.55f);

				helloKitty=individual_atlas.createSprite("hko_wallpaper_hello_kitty");
				helloKitty.setX((WIDTH-day_logo.getWidth())/2f);
				helloKitty.setY(0-helloKitty.getHeight());
				
				copyright=individual_atlas.createSprite("copyright");
				
				day_wallpaper_fg_top= day_wallpaper_fg_atlas.createSprite("day_fg_1280_960_u");
				day_wallpaper_fg_top.setY(HEIGHT-day_wallpaper_fg_top.getHeight());
				
				day_wallpaper_fg_bottom= day_wallpaper_fg_atlas.createSprite("day_fg_1280_960_d");
				day_wallpaper_fg_bottom.setY(0);
				
				night_wallpaper_fg_top= night_wallpaper_fg_atlas.createSprite("night_fg_1280_960_u");
				night_wallpaper_fg_top.setY(HEIGHT-night_wallpaper_fg_top.getHeight());
				night_wallpaper_fg_bottom= night_wallpaper_fg_atlas.createSprite("night_fg_1280_960_d");
				night_wallpaper_fg_bottom.setY(0);
				
				for (int i=0,j=1;j<=ball.length;j++){
					ball[i++]=individual_atlas.createSprite("hko_wallpaper_ball_cha", j);
				}
				
		}
		
		/**
		 * The preference is stored as a string and parsed, with "2" as the default; other
		 * platforms always use 2.
		 */
		private void loadSharedPreferences() 
		{
			if (Gdx.app.getType() == ApplicationType.Android){
				forceStrength=Integer.parseInt(resolver.getPreferenceString("forceStrength", "2"));
			}else{
			    forceStrength=2;
			}

		}
		
		/**
		 * First fits the virtual aspect to the longer screen side, then scales up by the larger
		 * shortfall so the viewport covers the whole screen, and centres it. Example: 1080x1920
		 * fits to 1080x810, is scaled by 1920/810 to 2560x1920, and x becomes -740.
		 */
		private Rectangle calculateGLViewport(int desiredWidth, int desiredHeight) {
			Rectangle viewport = new Rectangle();
			
			if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
				float ratioDeviceH = (float) Gdx.graphics.getHeight()
						/ desiredHeight;
				viewport.width = desiredWidth * ratioDeviceH;
				viewport.height = Gdx.graphics.getHeight();
			} else {
				float ratioDeviceW = (float) Gdx.graphics.getWidth()
						/ desiredWidth;
				viewport.width = Gdx.graphics.getWidth();
				viewport.height = desiredHeight * ratioDeviceW;
			}

			if (Gdx.graphics.getWidth() > viewport.width
					|| Gdx.graphics.getHeight() > viewport.height) {

				float ratioXRequired = (Gdx.graphics.getWidth() / viewport.width);
				float ratioYRequired = (Gdx.graphics.getHeight() / viewport.height);
				float ratioMax = Math.max(ratioXRequired, ratioYRequired);
				viewport.width = viewport.width * ratioMax;
				viewport.height = viewport.height * ratioMax;
			}

			viewport.x = (Gdx.graphics.getWidth() - viewport.width) / 2;
			viewport.y = (Gdx.graphics.getHeight() - viewport.height) / 2;
			return viewport;
		}


		@Override
		public void pause() 
		{
		}


		@Override
		public void resume() 
		{
			// Skipped while the resolver reports creation in progress, since create has just set
			// up the same state.
			super.resume();
			System.out.println("*** resume ***");
			if (!resolver.isCreating()){
				glViewport = calculateGLViewport(WIDTH, HEIGHT);
				int beforeDeviceOrientation=deviceOrientation;
				readDeviceOrientation();
				isDayTime=checkDayOrNight();
				loadPixmapToSprite();
				assignResourceToRender();
				loadSharedPreferences();
				isPurchased=resolver.isPurchased();
				isSwitchOn=resolver.isSwitchOn();	
				// Rebuild the boundary when switching between portrait and landscape
				if ((beforeDeviceOrientation==1||beforeDeviceOrientation==3) &&
						 (deviceOrientation==0||deviceOrientation==2)
						 ||
					(beforeDeviceOrientation==0||beforeDeviceOrientation==2) &&
						(deviceOrientation==1||deviceOrientation==3)){
					readDeviceParameter();
					clearBoundary();
					createBoundary();
					transformCircles();
				}
				// Repositioned on every resume because screenWidth may have changed.
				resetCopyright();
				
			}
			
		}

		public void showAlertbox(){
			resolver.showToast();
		}

		private void resetCopyright(){
			float copyrightX=(WIDTH-screenWidth)/2f+screenWidth-copyright.getWidth();
			float copyrightY=(HEIGHT-screenHeight)/2f;
			copyright.setPosition(copyrightX, copyrightY);
		}
		
		/**
		 * Each field is nulled after destruction, so calling this twice never destroys a fixture
		 * twice.
		 */
		private void clearBoundary(){
			if (bottomFixture!=null)groundBody.destroyFixture(bottomFixture);
			bottomFixture=null;
			if (leftFixture!=null)groundBody.destroyFixture(leftFixture);
			leftFixture=null;
			if (rightFixture!=null)groundBody.destroyFixture(rightFixture);
			rightFixture=null;
			if (topFixture!=null)groundBody.destroyFixture(topFixture);
			topFixture=null;
			
		}
		
		/**
		 * Only locks; render slides the sprite down, and the next touchTapDown brings it back.
		 */
		public void offScreenAction() {
			islocked=true;

		}

		public void onScreenAction() {
			
		}

		public void unlockScreenAction() {
			
		}

		public void lockScreenAction() {
			
		}

		@Override
		public void resize(int width, int height) {
			// Ignores the arguments and recomputes from Gdx.graphics.
			glViewport = calculateGLViewport(WIDTH, HEIGHT);
			
		}

		@Override
		public void show() {
			
		}

		@Override
		public void hide() {
			
		}

		@Override
		public boolean needsGL20() {
			// Returning false matches render's use of the GL10 interface.
			return false;
		}

		@Override
		public void completed(Action action) {
			
		}

		@Override
		public void render(float delta) {
			
		}

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchMoved(int x, int y) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}
	
		

}
