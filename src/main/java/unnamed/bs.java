package unnamed;

/**
 * A screen's presenter, handed over by BaseActivity.getPresenter().
 */
public interface bs {
}
