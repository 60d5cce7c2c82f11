/*
 * Runs dictionary lookups against a prebuilt SQLite database named "nimbus_db". Each lookup
 * returns up to 14 words and fills a caller-supplied list with each row's Caps value at the same
 * index. onCreate and onUpgrade are empty, so the tables must already exist in the file. open must
 * succeed first, because until then the db handle stays null and both searches return an empty
 * list.
 */
package net.brasatia.touchone.cellphone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter extends SQLiteOpenHelper{

	/**
	 * Shared by both searches; null until open succeeds.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		super(context, "nimbus_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public boolean open(){
		try{
			db=getReadableDatabase();
			return true;
		}
		catch(SQLiteException e){
			return false;
		}
	}

	/**
	 * Matches every KeySequence that starts with the given sequence, using the half-open range
	 * from the sequence to the same string with its last character incremented: "123" queries [
	 * "123", "124" ). The caps list is cleared and refilled row by row, in step with wordList.
	 */
	public List<String> searchByKeySequence(String keySequence, List<Float> caps){
		List<String> wordList = new ArrayList<String>();
		caps.clear();
		if(db!=null && db.isOpen()){
			
            if (caps != null) {
                int nextChar = keySequence.codePointAt(keySequence.length() - 1) + 1;
                
                String keySequenceEnd = keySequence.substring(0, keySequence.length() - 1) + (char) nextChar;
            
                // Shorter words come first, then lower Rank; at most 14 rows.
                String sqlQuery = "SELECT Word, Caps FROM Dictionary WHERE KeySequence >= ? AND KeySequence <? "
                                + "ORDER BY Length, Rank ASC LIMIT 0, 14";
                                 
                Cursor cursor=db.rawQuery(sqlQuery, new String[]{keySequence, keySequenceEnd});
                if(cursor!=null && cursor.getCount()>0){
                    for(cursor.moveToFirst();;){
                        wordList.add(cursor.getString(0));
                        caps.add(cursor.getFloat(1));
                        if(!cursor.moveToNext())  break;
                    }
                }
                if(cursor!=null){
                    cursor.close();
                }
            }
		}
		return wordList;
	}
	
	public List<String> searchByPrefix(String prefix, List<Float> caps) {

		List<String> wordList = new ArrayList<String>();
	    
		if(db!=null && db.isOpen() && caps!=null){
			
		    prefix=prefix.toLowerCase();
		    
		    caps.clear();

	        String sqlQuery;
	        String[] args;
		
	        if(prefix.length()>=2 && prefix.length()<=9){
	        	// Lengths 2 to 9 are matched against the Prefix_N column,
	        	// allowing one substituted letter
	            
	            String tableName = "Prefix_"+String.valueOf(prefix.length());
		    
	            // The IN list holds every one-letter substitution plus the prefix itself, so "ab"
	            // gives 51 values to compare against Prefix_2.
	            ArrayList<String> perturbations = generateCandidates(prefix);
	            
	            String prefixList="";
	            for(int i=0;i<perturbations.size();i++){
	                prefixList+="?, ";
	            }
	            // Strips the trailing ", " so the placeholder count equals args.length.
	            prefixList=prefixList.substring(0, prefixList.length()-2);
	            args = perturbations.toArray(new String[0]);
	            
	            sqlQuery = String.format(
	                    "SELECT Word, Caps FROM Dictionary WHERE "+ tableName + " IN (%s) " +
	                    "ORDER BY Length, Rank ASC LIMIT 0, 14", prefixList);
		    
	        }else{
	            
	            // Lengths 1 and above 9 fall back to a range on Word: "c" queries Word >= "c" AND
	            // Word < "d".
	            int nextChar = prefix.codePointAt(prefix.length() - 1) + 1;
	                
	            String prefixEnd = prefix.substring(0, prefix.length() - 1) + (char) nextChar;
	        	
	            sqlQuery = "SELECT Word, Caps FROM Dictionary WHERE Word >= ? AND Word <? "
	                    + "ORDER BY Length, Rank ASC LIMIT 0, 14";
	            args = new String[]{prefix, prefixEnd};
	        }
	        
	        Cursor cursor=db.rawQuery(sqlQuery, args);
	        if(cursor!=null && cursor.getCount()>0){
	            for(cursor.moveToFirst();;){
	                wordList.add(cursor.getString(0));
	                caps.add(cursor.getFloat(1));
	                if(!cursor.moveToNext())  break;
	            }
	        }
	        if(cursor!=null){
	            cursor.close();
	        }
		}
		return wordList;
	}
	
	/**
	 * For each position, adds the 25 strings with that letter replaced by each other letter,
	 * wrapping past z via mod 26, then adds the seed itself, giving 25n+1 entries. For position 0
	 * of "ab" this yields "bb" through "zb".
	 */
	private ArrayList<String> generateCandidates(String seed){
	    ArrayList<String> candidates = new ArrayList<String>();
	    for(int i=0;i<seed.length();i++){
	        StringBuffer temp=new StringBuffer(seed);
	        int seedChar = temp.codePointAt(i) - 97;
	        for(int j=1;j<26;j++){
	            int tempChar = ((seedChar+j) % 26) + 97;
	            temp.setCharAt(i, (char) tempChar);
	            candidates.add(temp.toString());
	        }
	    }
	    candidates.add(seed);
	    return candidates;	    
	}
}
