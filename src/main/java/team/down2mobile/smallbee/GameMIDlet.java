package team.down2mobile.smallbee;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point of the application. Holds the screens and the highest
 * level control.
 */
public class GameMIDlet extends MIDlet {
    private final Dictionary dictionary;
    private final MainMenu mainMenu;
    private final GameEffects gameEffects;
    private GameManager gameManager = null;
    private SettingsScreen settingsScreen = null;

    public GameMIDlet() {
        dictionary = new Dictionary(System.getProperty("microedition.locale"),
                                    System.getProperty("microedition.encoding"));
        gameEffects = new NokiaGameEffects();
        mainMenu = new MainMenu(this, dictionary, gameEffects);
    }

    ///////////////////////////////////////////////////////////////////////////
    // The next several methods are inherited methods from MIDlet.
    // These are the main hooks for starting and stopping the
    // application.
    public void startApp() {
        Displayable current = Display.getDisplay(this).getCurrent();
        // On first start the splash screen is shown, and the menu keeps a reference to it.
        if (current == null) {
            SplashScreen splashScreen = new SplashScreen(this, mainMenu);
            mainMenu.setSplashScreen(splashScreen);
            Display.getDisplay(this).setCurrent(splashScreen);
            splashScreen.start();
        } else {
            // pauseApp must have been called previously.
            Display.getDisplay(this).setCurrent(current);
            // The game resumes only if its canvas was showing, so a menu or settings screen over
            // it leaves it paused.
            if (gameManager != null && current == gameManager.getCanvas()) {
                gameManager.resume();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method pauses the running game, if any.
    public void pauseApp() {
        if (gameManager != null) {
            gameManager.pause();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method stops the running game, if any.
    public void destroyApp(boolean unconditional) {
        if (gameManager != null) {
            gameManager.stop();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'mainMenu' action occurs by a GameManager.
    void gameManagerMainMenu(boolean isGameOver){
        // After game over the Continue entry is removed. Otherwise it is selected so the player
        // can go straight back.
        if(isGameOver){
            mainMenu.deleteContinue();
        }else{
            mainMenu.selectContinue();
        }
        Display.getDisplay(this).setCurrent(mainMenu);
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'continue' action occurs by a MainMenu.
    void mainMenuContinue() {
        // Requires gameManager to be non-null, which holds only after mainMenuNewGame has run.
        Display.getDisplay(this).setCurrent(gameManager.getCanvas());
        gameManager.resume();
    }
    /**
     * Prints a stack trace tagged with id without throwing it.
     */
    static void debug(int id){
        Exception e = new Exception("debug info:"+id);
        e.printStackTrace();
    }
    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'newGame' action occurs by a MainMenu.
    void mainMenuNewGame() {
        // The canvas and manager are built once and reused for later games. An existing manager is
        // saved before newGame resets it.
        if (gameManager == null) {
            GameCanvas gameCanvas = new GameCanvas();
            gameManager = new GameManager(this, dictionary, gameEffects,
                                                 gameCanvas);
            mainMenu.setGameCanvas(gameCanvas);
            gameCanvas.setGameManager(gameManager);
        } else {
            gameManager.save();
        }
        // The new game is set up before its canvas is shown and started. Continue is added only
        // afterwards.
        gameManager.newGame();
        Display.getDisplay(this).setCurrent(gameManager.getCanvas());
        gameManager.start();
        mainMenu.addContinue();
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'settings' action occurs by a MainMenu.
    void mainMenuSettings() {
        // One settings screen is reused until settingsScreenBack drops it.
        if (settingsScreen == null) {
            settingsScreen = new SettingsScreen(this, dictionary, mainMenu,
                                                gameEffects);
        }
        Display.getDisplay(this).setCurrent(settingsScreen);
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'highestScore' action occurs by a MainMenu.
    void mainMenuHighestScore() {
        String title = dictionary.getString(Dictionary.LABEL_HIGHEST_SCORE);
        String back =  dictionary.getString(Dictionary.LABEL_BACK);
        int hScore = Settings.getHighestScore();
        // The stored highest score is shown as a stage number.
        String text = dictionary.getString(Dictionary.LABEL_HIGHEST_SCORE)+":\n第"+hScore+"关";
        TextScreen screen = new TextScreen(this,title,text,back);
        Display.getDisplay(this).setCurrent(screen);
    }
    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'about us' action occurs by a MainMenu.
    void mainMenuAboutUs(){
        String title = dictionary.getString(Dictionary.LABEL_ABOUT_US);
        String back =  dictionary.getString(Dictionary.LABEL_BACK);
        String text = dictionary.getString(Dictionary.TEXT_ABOUT_US);
        TextScreen screen = new TextScreen(this,title,text,back);
        Display.getDisplay(this).setCurrent(screen);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'instructions' action occurs by a MainMenu.
    void mainMenuInstructions() {
        String title = dictionary.getString(Dictionary.LABEL_INSTRUCTIONS);
        String back =  dictionary.getString(Dictionary.LABEL_BACK);
        String text = dictionary.getString(Dictionary.TEXT_INSTRUCTIONS);
        TextScreen screen = new TextScreen(this,title,text,back);
        Display.getDisplay(this).setCurrent(screen);
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'exit' action occurs by a MainMenu.
    void mainMenuExit() {
        if (gameManager != null) {
            gameManager.stop();
        }
        // destroyApp is called directly because notifyDestroyed does not invoke it.
        this.destroyApp(false);
        notifyDestroyed();
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when 'back' action occurs by a SettingsScreen.
    void settingsScreenBack(Displayable last) {
        // Dropping the screen makes the next visit build a new one.
        settingsScreen = null;
        // Going back to the game canvas resumes play, while other screens are simply shown again.
        if (gameManager != null && last == gameManager.getCanvas()) {
            gameManager.resume();
        }
        Display.getDisplay(this).setCurrent(last);
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when a SplashScreen is done.
    void splashScreenDone(Displayable next) {
        Display.getDisplay(this).setCurrent(next);
    }

    ///////////////////////////////////////////////////////////////////////////
    // This method is called when a TextScreen is closed.
    void textScreenClosed() {
        Display.getDisplay(this).setCurrent(mainMenu);
    }
}
