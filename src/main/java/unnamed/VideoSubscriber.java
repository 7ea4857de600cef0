package unnamed;

/**
 * Raw-element subscriber of the record lists: override onNext(Object).
 */
public abstract class VideoSubscriber extends ListSubscriber<Object> {
}
