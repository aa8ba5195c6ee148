package app.music;

import androidx.lifecycle.LiveData;

import d.c.a.c.a;
import d.n.n;
import d.n.p;
import d.n.x;
import d.n.y;

public class ProgressViewModel extends y {
    public p<Integer> progress;
    public LiveData<String> status;

    public ProgressViewModel() {
        p<Integer> source = new p<>();
        progress = source;
        a<Integer, String> mapper = new a<Integer, String>() {
        };
        // status follows progress through a mediator that maps each value
        n<String> mediator = new n<>();
        x observer = new x(mediator, mapper);
        n.a<Integer> entry = new n.a<>(source, observer);
        n.a existing = (n.a) mediator.j.d(source, entry);
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null && mediator.c > 0) {
            entry.b();
        }
        status = mediator;
    }

    public void setProgress(int progress){
        this.progress.h(progress);
    }
}
