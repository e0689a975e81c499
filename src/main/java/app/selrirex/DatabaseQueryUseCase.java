/*
 * Wraps one command execution in an Observable. On subscription it opens the writable database,
 * runs the stored text through SqlCommandExecutor, and emits the result and then completion; any
 * exception is routed to onError instead.
 */
package app.selrirex;

import android.database.sqlite.SQLiteDatabase;

import com.enniu.android.welvatra.domain.UseCase;

import app.hybrid.sqlite.SqlCommandExecutor;
import rx.Observable;
import rx.Subscriber;

public class DatabaseQueryUseCase extends UseCase {
    public HybridDatabaseHelper dbHelper;
    public String sql;

    public DatabaseQueryUseCase(HybridDatabaseHelper dbHelper, String sql) {
        this.dbHelper = dbHelper;
        this.sql = sql;
    }

    @Override
    public Observable<String> buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try{
                    // The database is opened on each subscription, so a missing database file is
                    // created at this point.
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    String result = SqlCommandExecutor.execute(database, sql);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e){
                    subscriber.onError(e);
                }

            }
        });
    }
}
