/*
 * Stores saved Gujarat land-record pages in a single SQLite table, one row per insert. Each row
 * holds the survey number, district, taluka, village, the page's HTML and a type. getSavedData
 * loads every row back as InFo objects for the saved list. AlreadySaved and deleteData both find
 * rows by the pair of survey number and village. Each method reopens the database through
 * SQLiteOpenHelper and keeps it in the shared db field.
 */
package take.care.anyror712.providers.gujarat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import take.care.anyror712.providers.gujarat.models.InFo;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "GujaretSaatBaar";
    private static final int DATABASE_VERSION = 1 ;
    private static final String TABLE_NAME = "SaatBaar";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SURVEYNUMBER = "surveyNo";
    private static final String COLUMN_DISTRICTNAME = "districtName";
    private static final String COLUMN_TALUKANAME = "talukaName";
    private static final String COLUMN_VILLAGENAME = "villageName";
    private static final String COLUMN_HTMLCODE = "htmlCode";
    private static final String COLUMN_TYPE = "type";


    private Context context ;
    /**
     * The id column autoincrements but is read by no query here; rows are found by survey number
     * and village instead.
     */
    private String TABLE_QUERY = "create table " + TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SURVEYNUMBER
            + " TEXT," + COLUMN_DISTRICTNAME + " TEXT," + COLUMN_TALUKANAME + " TEXT," + COLUMN_VILLAGENAME + " TEXT," + COLUMN_HTMLCODE + " TEXT," + COLUMN_TYPE + " TEXT)";

    private  SQLiteDatabase db ;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context ;
    }

    /**
     * Runs only when the database file does not exist yet, creating the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_QUERY);
        this.db = db ;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Any version bump drops the table, so all saved records are lost.
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME ;
        db.execSQL(query);
        onCreate(db);
    }

    public  boolean InsertData(InFo info)
    {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SURVEYNUMBER,info.getSurveyNo());
        contentValues.put(COLUMN_DISTRICTNAME,info.getDistrictName());
        contentValues.put(COLUMN_TALUKANAME,info.getTalukaName());
        contentValues.put(COLUMN_VILLAGENAME,info.getVillagetName());
        // The empty-string concatenation stores a null HTML string as the text null.
        contentValues.put(COLUMN_HTMLCODE,info.getHtmlString()+"");
        contentValues.put(COLUMN_TYPE,info.getType());

        long result = db.insert(TABLE_NAME,null,contentValues);
        db.close();
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
        if(result == -1)
        {
            return false;
        }
        else
        {
            return true;
        }


    }

    public boolean AlreadySaved(String surveyNo,String villageName)
    {
        db = this.getReadableDatabase();
        // With the distinct flag and the single HTML column, the count is of distinct HTML values;
        // any count above zero means the pair is already saved.
        Cursor cursor = db.query(true,TABLE_NAME,new String[]{COLUMN_HTMLCODE},COLUMN_SURVEYNUMBER + "=? AND "+COLUMN_VILLAGENAME + "=?" ,new String[]{surveyNo,villageName},null,null,null,null);

        Log.d("countIDDD", cursor.getCount()+"");
        if(cursor.getCount() > 0)
        {
            cursor.close();
            return true ;
        }
        else
        {
            cursor.close();
            return false ;
        }
    }

    public ArrayList<InFo> getSavedData()
    {
        ArrayList<InFo> returnValue = new ArrayList<>();
        db = this.getReadableDatabase();
        // The distinct query covers all six columns but not id, so saves with identical values
        // come back as one item. For example, three equal rows plus one different row give two
        // InFo objects.
        Cursor cursor = db.query(true,TABLE_NAME,new String[]{COLUMN_SURVEYNUMBER,COLUMN_DISTRICTNAME,COLUMN_TALUKANAME,COLUMN_VILLAGENAME,COLUMN_HTMLCODE,COLUMN_TYPE},null,null,null,null,null,null);

        Log.d("count", cursor.getCount()+"");
        if(cursor.getCount() > 0)
        {
            // The cursor starts before the first row, so moveToNext at the top of each pass
            // reaches rows 0 through count minus one.
            for(int i = 0 ; i < cursor.getCount();i++)
            {
                cursor.moveToNext();
                InFo info = new InFo();
                info.setSurveyNo(cursor.getString(cursor.getColumnIndex(COLUMN_SURVEYNUMBER)));
                info.setDistrictName(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICTNAME)));
                info.setTalukaName(cursor.getString(cursor.getColumnIndex(COLUMN_TALUKANAME)));
                info.setVillagetName(cursor.getString(cursor.getColumnIndex(COLUMN_VILLAGENAME)));
                info.setHtmlString(cursor.getString(cursor.getColumnIndex(COLUMN_HTMLCODE)));
                info.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
                returnValue.add(info);
            }
        }
        cursor.close();
        db.close();
        return returnValue;

    }

    public void deleteData(String surveyNo,String villageName)
    {
        db = this.getWritableDatabase();
        // Removes every row matching both values, including duplicates that getSavedData showed as
        // one item.
        db.delete(TABLE_NAME,COLUMN_SURVEYNUMBER + "=? AND "+COLUMN_VILLAGENAME + "=?" ,new String[]{surveyNo,villageName});
    }
}
