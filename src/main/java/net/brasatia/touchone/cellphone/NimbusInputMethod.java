/*
 * Implements the input method service: it keeps the word being typed in mComposing, queries
 * DBAdapter for candidates and pushes them to the keyboard view's candidate strip. Setup runs in
 * order: onCreate builds the adapter, onInitializeInterface copies the dictionary from assets if
 * the file is missing, and onCreateInputView opens it and builds the managers that
 * onStartInputView then configures. Letter input either searches by prefix (handleLetter) or by
 * digit key sequence (handleKey). Both paths pass results through upgradeCandidateList, which
 * applies the shared caps-lock and first-uppercase flags. A background repeat thread drives held
 * edit keys and posts composing changes back to the view's thread.
 */
package net.brasatia.touchone.cellphone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.brasatia.touchone.cellphone.Keyboard.IKeyCode;
import net.brasatia.touchone.cellphone.Setting.SettingConfig;

public class NimbusInputMethod extends InputMethodService  {
    
    /**
     * Must match the name DBAdapter gives SQLiteOpenHelper, since the copied asset file is the one
     * the helper opens.
     */
    public final static String DB_NAME = "nimbus_db";
    
    private NimbusKeyboardView mNimbusKeyboardView;
    private SoundManager mSoundManager;
    private VibrateManager mVibrationManager;
    private SettingConfig mSettingConfig;
    private int mEditKeyAction; // key code of the repeating edit key
    private int mThreadSleepInterval; // int (millisecond)
        
    /**
     * Selection bounds from onUpdateSelection; deleteSelection uses the larger one as the cursor.
     */
    private boolean mSelectionOn = false; // Selection Mode;
    private int mSelectionStart = 0;
    private int mSelectionEnd = 0;

    
    /**
     * Word under composition, shown as composing text; emptied by clearComposing whenever text is
     * committed.
     */
    private StringBuilder mComposing = new StringBuilder();
    
    private DBAdapter dbAdapter = null;
        
    /**
     * Null until the first repeatable key; replaced on each startRepeatThread.
     */
    private Thread mRepeatThread = null;
        
    private boolean mFastBackspace = false;
    /**
     * Start of the current space burst: it is only reset when a space arrives 500 ms or more after
     * it.
     */
    private long mSpacePressedTime = 0;
    
    private boolean mCaponMode = false;
    /**
     * Set only when the first composed character is uppercase; cleared with the composing text.
     */
    private boolean mFirstUppercase = false;
    
    private boolean mIsTutorialMode = false;

    public SoundManager getSoundManager(){
        return mSoundManager;
    }
    
    public VibrateManager getVibrationManager(){
        return mVibrationManager;
    }
    
    public SettingConfig getSettingConfig(){
        return mSettingConfig;
    }
    
    public boolean getCaponMode(){
        return mCaponMode;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Only constructed here; opening waits for onCreateInputView, after onInitializeInterface
        // has placed the file.
        dbAdapter = new DBAdapter(NimbusInputMethod.this);
    }
        
    @Override
    public void onInitializeInterface() {
        // check the existence of database
        boolean dbExist = true;
        // The context's own database path, the one DBAdapter's SQLiteOpenHelper opens by the same
        // name.
        File dbFile = getDatabasePath(DB_NAME);
        String dbPathAndName = dbFile.getPath();
        if (!dbFile.exists()) {
            dbExist = false;
        }

        if (!dbExist) {
            // create empty directory;
            File parentDir = dbFile.getParentFile();
            if (parentDir != null) {
                // Creates the databases directory so FileOutputStream can create the file on a
                // fresh install.
                parentDir.mkdirs();
            }
            try {
                // On failure only a toast is shown; no retry happens until the interface is
                // initialized again.
                copyDB(this.getAssets().open(DB_NAME), new FileOutputStream(dbPathAndName));
            } catch (IOException e1) {
                Toast.makeText(NimbusInputMethod.this, "Fail to initialize database!", Toast.LENGTH_LONG).show();
            }
        }
    }
        
    @Override
    public View onCreateInputView() {
        // The result is not checked; if opening fails, db stays null and both searches return
        // empty lists.
        dbAdapter.open();
        mSoundManager = new SoundManager(this);
        mVibrationManager = new VibrateManager(this);
        mSettingConfig = new SettingConfig(this);

        mNimbusKeyboardView = new NimbusKeyboardView(this);
        return mNimbusKeyboardView;
    }
           
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
    }
        
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Starting a field drops any composing text and first-uppercase flag left from the
        // previous one.
        clearComposing();
        
        EditorInfo ei = getCurrentInputEditorInfo();
        // Tutorial mode applies only to this app's own editor whose action label is "tutorial";
        // handleNewLine then always inserts the key.
        if("net.brasatia.touchone.cellphone".equals(ei.packageName) && "tutorial".equals(ei.actionLabel)){
            mIsTutorialMode = true;
        }
        else{
            mIsTutorialMode = false;
        }
        // Settings are reapplied on every start so changes made while hidden take effect.
        mVibrationManager.enableVibration(mSettingConfig.getVibration());
        mSoundManager.setVolume(mSettingConfig.getVolume());
        System.out.println("Start Input View");
        mNimbusKeyboardView.initialize();
    }
        
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        mSelectionStart = newSelStart;
        mSelectionEnd = newSelEnd;
    }

    /**
     * Sends a lone shift press when turned on and its release when turned off, so shift stays
     * logically down between the two calls.
     */
    public void setSelectionOn(boolean selection) {
        mSelectionOn = selection;
        if (mSelectionOn) {
            getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
        } else {
            getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        }
    }

    public boolean isSelectionOn() {
        return mSelectionOn;
    }

    public void moveCursorLeft() {
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    public void moveCursorRight() {
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    public void moveCursorUp() {
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
    }

    public void moveCursorDown() {
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    public void performCopy() {
        if (getCurrentInputConnection() == null)
            return;

        // Nothing is copied when no text is selected or the editor returns null.
        CharSequence selectedText = getCurrentInputConnection().getSelectedText(0);
        if (selectedText == null || selectedText.length() == 0) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, selectedText));
    }

    public void performCut() {
        // deleteSelection reads the selection again after the copy.
        performCopy();
        deleteSelection();
    }

    public void performPaste() {
        if (getCurrentInputConnection() == null)
            return;

        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip()) {
            // Only the first clip item is pasted; items without text yield null and are ignored.
            CharSequence clipText = cm.getPrimaryClip().getItemAt(0).getText();
            if (clipText != null) {
                String pastedText = clipText.toString();
                getCurrentInputConnection().commitText(pastedText, 1);
            }
        }
    }

    public void performSelectAll() {
        if (getCurrentInputConnection() == null)
            return;

        // Selects from 0 to the length of the editor's extracted text; editors that supply none
        // are left unchanged.
        if (getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0) != null) {
            int length = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.length();
            getCurrentInputConnection().setSelection(0, length);
        }
    }

    /**
     * Places the cursor at the larger selection bound and deletes the selection's length before
     * it. For a selection from 3 to 8, the cursor goes to 8 and 5 characters are removed, which
     * also works when the selection was made backwards. Returns true so callers skip their
     * ordinary backspace.
     */
    private boolean deleteSelection() {
        CharSequence selectedText = getCurrentInputConnection().getSelectedText(0);
        if (selectedText != null) {
            int length = selectedText.length();
            int cursor = mSelectionEnd > mSelectionStart ? mSelectionEnd : mSelectionStart;
            getCurrentInputConnection().setSelection(cursor, cursor);
            getCurrentInputConnection().deleteSurroundingText(length, 0);
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Copies in 1 KB chunks until read returns -1 (or 0), then closes both streams, also on an
     * exception.
     */
    private void copyDB(InputStream iStream, OutputStream oStream) throws IOException{
        int templength = 1024;
        byte[] b = new byte[templength];

        try{
            while(true){
                templength = iStream.read(b);
                if(templength<=0){
                    break;
                }
                oStream.write(b, 0, templength);
            }
        }finally{
            iStream.close();
            oStream.close();
        }
    }
    
    
    /**
     * Only the first character decides mFirstUppercase; later uppercase letters do not.
     */
    public void appendComposing(char c){
        if(mComposing.length() == 0){
            if(Character.isUpperCase(c)){
                mFirstUppercase = true;
            }
        }
        mComposing.append(c);
    }
    
    public void clearComposing(){        
        mComposing.setLength(0);
        mFirstUppercase = false;
    }
        
    /**
     * Key-sequence mode: the first letter is searched by prefix, and longer input is converted to
     * digits and matched on KeySequence. The composing text is then replaced by the top
     * candidate's first l letters. For example, "ad" maps to "01", and a top word such as "cell"
     * (0,1,7,7) turns the composing text into "ce".
     */
    public void handleKey(char c){
        if(getCurrentInputConnection() == null)
            return;
        
        appendComposing(c);
        List<Float> capsList = new ArrayList<Float>();
        List<String> wordList;

        if (mComposing.length()==1){
            // switch to search by prefix 
            wordList = dbAdapter.searchByPrefix(mComposing.toString(), capsList);
        }
        else{
            String sequence = switchToKeySequence(mComposing);
            // switch to search by key sequence
            wordList = dbAdapter.searchByKeySequence(sequence, capsList);
        }
        
        wordList=upgradeCandidateList(wordList, capsList);

        if(!wordList.isEmpty()){
            int l=mComposing.length();
            mComposing.setLength(0);
            mComposing.append(wordList.get(0).substring(0,l)); // complete word, but display only non-complete part;
        }
        getCurrentInputConnection().setComposingText(mComposing, 1);
        mNimbusKeyboardView.getCandidatesView().setCandidates(wordList);
    }
    
    /**
     * Direct-letter mode: the composing text is shown exactly as typed and re-searched by prefix
     * on every letter.
     */
    public void handleLetter(char c){
        if(getCurrentInputConnection()==null){
            return;
        }
        appendComposing(c);
        getCurrentInputConnection().setComposingText(mComposing, 1);
        
        List<Float> capsList = new ArrayList<Float>();
        List<String> wordList;

        wordList = dbAdapter.searchByPrefix(mComposing.toString(), capsList);

        wordList=upgradeCandidateList(wordList, capsList);
        mNimbusKeyboardView.getCandidatesView().setCandidates(wordList);
    }
            
    /**
     * Caps-lock uppercases every word; a capitalized first keystroke capitalizes each word's first
     * letter. Otherwise, a word whose Caps value exceeds 0.5 gets a capitalized copy inserted
     * before it, so the list can grow up to twice its size. For example, "paris" with 1.0 and
     * "part" with 0 give ["Paris", "paris", "part"]. caps must be index-aligned with word.
     */
    private List<String> upgradeCandidateList(
            List<String> word, List<Float> caps){
        
        List<String> list = new ArrayList<String>();
        if(mCaponMode){
            for (int i=0;i<word.size();i++){
                list.add(word.get(i).toUpperCase());
            }
        }else if(mFirstUppercase){
            for (int i=0;i<word.size();i++){
                String w=word.get(i);
                list.add(Character.toUpperCase(w.charAt(0)) + w.substring(1));
            }
        }else{
            for (int i=0;i<word.size();i++){
                String w=word.get(i);
                if(caps.get(i)>0.5){
                    list.add(Character.toUpperCase(w.charAt(0)) + w.substring(1));
                }
                list.add(w);
            }
        }
        
        return list;
    }

    /*
     * Reports whether the next letter should start in shifted state.
     */
    public boolean shouldAutoShift(){
        if(getCurrentInputConnection() == null){
            return false;
        }
        // Examines up to 20 characters before the cursor. Empty or null text means a field start
        // and shifts; a trailing newline shifts. Trailing spaces are skipped to the first other
        // character, which shifts only if it is . ? ! or newline, so "Hi.  " shifts and "Hi  "
        // does not. If all 20 are spaces, the scan falls through to true.
        final CharSequence cs=getCurrentInputConnection().getTextBeforeCursor(20,0);

        if(cs != null && cs.length() !=0){
            StringBuilder text = new StringBuilder(cs);
            if(text.codePointAt(text.length()-1)=='\n'){
                return true;
            }else if(text.charAt(text.length()-1)==' '){
                for(int i=text.length()-1;i>=0;i--){
                    int charInt = text.codePointAt(i);
                    
                    if(charInt==' '){
                        continue; //skip space(32) character
                    }else if(charInt=='.' || charInt=='?' || charInt=='!' || charInt=='\n'){
                        return true;                        
                    }else
                        return false;                    
                }
            }
            else return false;
        }
        return true;
    }
        
    public void handleBackspace(){
        if(getCurrentInputConnection() == null)
            return;

        if(deleteSelection())
            return;
        
        int length = mComposing.length();
        // Re-searches by prefix even when the word was built in key-sequence mode.
        if (length > 1){
            mComposing.deleteCharAt(length -1);
            getCurrentInputConnection().setComposingText(mComposing, 1);

            // re-launch the search and display the updated result
            List<Float> capsList = new ArrayList<Float>();
            List<String> wordList;

            wordList = dbAdapter.searchByPrefix(mComposing.toString(), capsList);
            
            wordList=upgradeCandidateList(wordList, capsList);
            mNimbusKeyboardView.getCandidatesView().setCandidates(wordList);        
        }else if(length>0){
            clearComposing();
            // Committing empty text replaces the one-character composing region with nothing.
            getCurrentInputConnection().commitText("", 1);
            mNimbusKeyboardView.getCandidatesView().setCandidates(null);
        }
        else{
            // Without composing text, a plain backspace removes one character before the cursor.
            getCurrentInputConnection().deleteSurroundingText(1, 0);
        }
       
    }
    
    public void handleSpace(){
        if(getCurrentInputConnection() == null)
            return;
 
        handleSymbol(IKeyCode.KEYCODE_SPACE);
                
        long currentTime = System.currentTimeMillis();
        // The 500 ms window is measured from the first space of a burst, because mSpacePressedTime
        // is not updated inside it. For example, "word" then spaces at 0 and 300 ms leaves "d  "
        // before the cursor, which becomes "word. ".
        if((currentTime - mSpacePressedTime) < 500){

            final CharSequence ctext=getCurrentInputConnection().getTextBeforeCursor(3, 0);
            // a letter or digit followed by two spaces becomes ". "
            if(ctext.length()==3 && (Character.isLetter(ctext.charAt(0))||Character.isDigit(ctext.charAt(0))) && ctext.charAt(1)==' ' && ctext.charAt(2)==' '){
                getCurrentInputConnection().deleteSurroundingText(2, 0);
                getCurrentInputConnection().commitText(". ", 1);
            }else{
                // Also covers a letter or digit followed by three spaces, replacing all three with
                // ". ".
                final CharSequence ctext4=getCurrentInputConnection().getTextBeforeCursor(4, 0);
                if(ctext4.length()==4 && (Character.isLetter(ctext4.charAt(0))||Character.isDigit(ctext4.charAt(0))) && ctext4.charAt(1)==' ' && ctext4.charAt(2)==' '){
                        getCurrentInputConnection().deleteSurroundingText(3, 0);
                        getCurrentInputConnection().commitText(". ", 1);
                }
            }

        }else{
            mSpacePressedTime = currentTime;
        }
    }
    
    /**
     * Finishes composing first, so the typed word stays as is and the strip is cleared. For . ! or
     * ? after "letter, space" the space is removed and the mark is written with a new space, so
     * "word " plus '.' becomes "word. ". Character.toChars allows code points outside the basic
     * plane.
     */
    public void handleSymbol(int key){
        if(getCurrentInputConnection() == null)
            return;
        
        getCurrentInputConnection().finishComposingText();
        clearComposing();
        
        mNimbusKeyboardView.getCandidatesView().setCandidates(null);

        boolean flagBackward=false;
        if(key == '.' || key == '!' || key == '?'){
            final CharSequence ctext=getCurrentInputConnection().getTextBeforeCursor(2, 0);
            if(ctext.length()==2 && Character.isLetter(ctext.charAt(0)) && ctext.charAt(1)==' '){
                getCurrentInputConnection().deleteSurroundingText(1, 0);
                getCurrentInputConnection().commitText(String.valueOf(Character.toChars(key))+" ", 1);
                flagBackward=true;                
            }
        }
        
        if(!flagBackward){
            getCurrentInputConnection().commitText(String.valueOf(Character.toChars(key)), 1);
        }

    }
    
    public void handleNewLine(char key){
        if(getCurrentInputConnection() == null)
            return;

        InputConnection ic = getCurrentInputConnection();
        EditorInfo ei = getCurrentInputEditorInfo();
        if(isTutorialModeOn() || ic == null || ei == null){
            getCurrentInputConnection().finishComposingText();
            clearComposing();
            mNimbusKeyboardView.getCandidatesView().setCandidates(null);
            getCurrentInputConnection().commitText(String.valueOf(key), 1);
            return;
        }
        
        // Masking in IME_FLAG_NO_ENTER_ACTION means an editor that sets this flag never equals an
        // action constant. For example, SEND with that flag falls to default and inserts a
        // newline. In the action branch the composing text is not finished or cleared.
        switch (ei.imeOptions&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
                ic.performEditorAction(ei.imeOptions&(EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION));
                break;
            default:
                getCurrentInputConnection().finishComposingText();
                clearComposing();
                mNimbusKeyboardView.getCandidatesView().setCandidates(null);
                getCurrentInputConnection().commitText(String.valueOf(key), 1);
                break;
        }
    }
        
    
    /**
     * Commits the whole string after ending any composition, with no dictionary lookup.
     */
    public void handleString(CharSequence cs){
        
        if(getCurrentInputConnection() == null)
            return;
        
        getCurrentInputConnection().finishComposingText();
        clearComposing();
        mNimbusKeyboardView.getCandidatesView().setCandidates(null);

        getCurrentInputConnection().commitText(cs, 1);
    }

    /**
     * Maps letters to key digits case-insensitively, and characters outside A to Z add nothing, so
     * the result can be shorter than the input. For example, "Hello" becomes "21773".
     */
    private String switchToKeySequence(StringBuilder str){
        String keySequence = "";
        for(int i=0; i<str.length(); i++){
            switch(str.charAt(i)){case 'A': case 'B': case 'C': case 'a': case 'b': case 'c': keySequence+="0";break;
                                  case 'D': case 'E': case 'F': case 'd': case 'e': case 'f': keySequence+="1";break;
                                  case 'G': case 'H': case 'I': case 'g': case 'h': case 'i': keySequence+="2";break;
                                  case 'J': case 'K': case 'L': case 'j': case 'k': case 'l': keySequence+="7";break;
                                  case 'M': case 'N': case 'O': case 'm': case 'n': case 'o': keySequence+="3";break;
                                  case 'P': case 'Q': case 'R': case 'S': case 'p': case 'q': case 'r': case 's': keySequence+="6";break;
                                  case 'T': case 'U': case 'V': case 't': case 'u': case 'v': keySequence+="5";break;
                                  case 'W': case 'X': case 'Y': case 'Z': case 'w': case 'x': case 'y': case 'z': keySequence+="4";break;

            }
        }
        return keySequence;
    }
    
    public void setCaponMode(boolean capon){
        // when on, all candidates are shown in uppercase
        mCaponMode=capon;
    }
    
    public void setFastBackspaceMode(boolean fastMode){
        mFastBackspace = fastMode;
    }
    
    /**
     * Backspace repeats every 200 ms, and the arrow codes repeat every 130 ms. Other codes start no
     * thread.
     */
    public void startRepeatThread(int keyCode){
        // Set before the thread starts, since the runnable reads it on each pass.
        mEditKeyAction = keyCode;
        
        if(keyCode==IKeyCode.KEYCODE_BACKSPACE){
            mThreadSleepInterval=200;
            mRepeatThread = new Thread(repeatActionRunnable);
            mRepeatThread.start();
        }
        
        // cursor up, down, left, right
        if(keyCode==IKeyCode.EDITKEY_UP || keyCode==IKeyCode.EDITKEY_DOWN || keyCode==IKeyCode.EDITKEY_LEFT || keyCode==IKeyCode.EDITKEY_RIGHT) {
            mThreadSleepInterval=130;
            mRepeatThread = new Thread(repeatActionRunnable);
            mRepeatThread.start();
        }
    }
    
    public void stopRepeatThread(){
        // Requires an earlier startRepeatThread that created a thread, as the field starts null.
        // The interrupt makes the runnable's sleep throw, which ends its loop.
        mRepeatThread.interrupt();
    }
    
    public boolean isRepeatThreadAlive(){
        return mRepeatThread == null ? false : mRepeatThread.isAlive();
    }
    
    /**
     * Performs the action once immediately, then repeats after each sleep until interrupted. An
     * interrupt arriving during the action leaves the interrupt flag set, so the next sleep throws
     * at once and the loop still stops. Arrow keys are sent straight from this background thread.
     */
    private Runnable repeatActionRunnable = new Runnable() {
        
        @Override
        public void run() {
            boolean breakFlag = true;

            while(breakFlag){
                switch(mEditKeyAction){
                case IKeyCode.EDITKEY_UP: // cursor up
                    moveCursorUp();
                    break;
                    
                case IKeyCode.EDITKEY_DOWN: // cursor down
                    moveCursorDown();
                    break;
                    
                case IKeyCode.EDITKEY_LEFT: // cursor left
                    moveCursorLeft();
                    break;
                    
                case IKeyCode.EDITKEY_RIGHT: // cursor right
                    moveCursorRight();
                    break;
                    
                case IKeyCode.KEYCODE_BACKSPACE:
                    if(mFastBackspace){
                        if(getCurrentInputConnection()==null){
                            break;
                        }
                        
                        // continue returns to the loop top without the sleep.
                        if(deleteSelection()){
                            continue;
                        }
                        if(mComposing.length() > 0){
                            // The composing text and the strip belong to the UI thread.
                            mNimbusKeyboardView.post(new Runnable() {
                                @Override
                                public void run() {
                                    clearComposing();
                                    getCurrentInputConnection().commitText("", 1);
                                    mNimbusKeyboardView.getCandidatesView().setCandidates(null);
                                }
                            });
                            break;
                        }else{
                            // Deletes back to the start of the previous word. For "one two  "
                            // (length 9), findSeparator returns 3, so 9 - 4 = 5 characters are
                            // deleted, leaving "one ". With no separator, -1 is returned and all
                            // fetched text goes.
                            final CharSequence ctext=getCurrentInputConnection().getTextBeforeCursor(20, 0);
                            if(ctext != null && ctext.length()>0){
                                int length = ctext.length();
                                int backspaceTime = length - (findSeparator(ctext) + 1);
                                getCurrentInputConnection().deleteSurroundingText(backspaceTime, 0);
                            }
                        }
                    }
                    else {
                        // Normal mode posts an ordinary backspace to the view's thread on each
                        // interval.
                        mNimbusKeyboardView.post(new Runnable() {
                            @Override
                            public void run() {
                                handleBackspace();
                            }
                        });
                    }
                    break;
                }

                try {
                    Thread.sleep(mThreadSleepInterval);
                } catch (InterruptedException e) {
                    breakFlag=false;
                }
            }            
        }
        //- Finds ASCII 32 or 10 between previous word and current sentence
        private int findSeparator(CharSequence charSequence) {
            // Skips trailing separators, then the word before them; returns the index of the
            // separator before that word, or -1.
            int i;
            for (i = charSequence.length() - 1; 
                    i >= 0 && (charSequence.charAt(i) == ' ' || charSequence.charAt(i) == '\n');
                    i--);
            for (; 
                    i >= 0 && (charSequence.charAt(i) != ' ' && charSequence.charAt(i) != '\n');
                    i--);
            return i;
        }
    };
    
    public boolean isTutorialModeOn(){
        return mIsTutorialMode;
    }
    
	@Override
	public void onWindowShown() {
		// Relies on onCreateInputView having built the view; the round keyboard is notified before
		// the superclass runs.
		mNimbusKeyboardView.getRoundKeyboard().onKeyboardShown();
		super.onWindowShown();
	}

	@Override
	public void onWindowHidden() {
		mNimbusKeyboardView.getRoundKeyboard().onKeyboardHidden();
		super.onWindowHidden();
	}
    
    public NimbusKeyboardView getNimbusKeyboardView(){
        return mNimbusKeyboardView;
    }

}
