/*
 * Holds a numeric progress value and a text form of it derived on the fly. Callers write through
 * setProgress or the public progress field, and observers of status receive the same number as a
 * string.
 */
package app.music;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class ProgressViewModel extends ViewModel {
    public MutableLiveData<Integer> progress;
    public LiveData<String> status;

    /**
     * The mapped status only runs the mapper while it has an active observer, so an unobserved
     * status never computes its text.
     */
    public ProgressViewModel() {
        MutableLiveData<Integer> source = new MutableLiveData<>();
        progress = source;
        Function<Integer, String> mapper = new Function<Integer, String>() {
            @Override
            public String apply(Integer input) {
                return String.valueOf(input);
            }
        };
        // status follows progress through a mediator that maps each value
        status = Transformations.map(source, mapper);
    }

    /**
     * LiveData.setValue must be called on the main thread; a background thread would need
     * postValue instead.
     */
    public void setProgress(int progress){
        this.progress.setValue(progress);
    }
}
