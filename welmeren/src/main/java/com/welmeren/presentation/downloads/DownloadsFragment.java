package com.welmeren.presentation.downloads;

import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.di.Injector;
import com.welmeren.common.presentation.models.TileItemUiModel;
import com.welmeren.presentation.base.TileListFragment;

import java.util.List;

import io.reactivex.Observable;

/**
 * Downloaded videos, one row per show. Picking a show opens its downloaded episodes; in edit mode
 * picking one deletes its downloads.
 */
public class DownloadsFragment extends TileListFragment {

    /**
     * A tab that puts an Edit action in the toolbar while it shows downloads.
     */
    public interface UpdatesToolbarWithEditAction {
        void setEditActionVisible(boolean visible);

        void refreshContent();

        void showDownloadedSeries(String showName);

        default void onEditClicked() {
        }
    }

    private boolean editMode;

    public static DownloadsFragment newInstance() {
        return new DownloadsFragment();
    }

    @Override
    protected Observable<List<SectionUiModel>> source() {
        return Observable.fromCallable(() -> appComponent().downloadStore().getShows());
    }

    @Override
    protected void showSections(List<SectionUiModel> loaded) {
        super.showSections(loaded);
        if (getParentFragment() instanceof UpdatesToolbarWithEditAction) {
            ((UpdatesToolbarWithEditAction) getParentFragment()).setEditActionVisible(hasDownloads());
        }
    }

    @Override
    protected void onTileClicked(TileItemUiModel tile, SectionUiModel section) {
        if (editMode) {
            appComponent().downloadStore().removeShow(tile.getTitle());
            load();
        } else if (getParentFragment() instanceof UpdatesToolbarWithEditAction) {
            ((UpdatesToolbarWithEditAction) getParentFragment()).showDownloadedSeries(tile.getTitle());
        }
    }

    public boolean hasDownloads() {
        // Asked by the host tab before this fragment is attached, so not through its context.
        return Injector.getInstance().getComponent().downloadStore().hasDownloads();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
