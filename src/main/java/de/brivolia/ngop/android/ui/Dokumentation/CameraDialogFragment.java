/*
 * Dialog offering camera or gallery for a new picture. The camera button notifies the hosting
 * activity through CameraDialogFragmentListener and then closes the dialog, while the gallery
 * button only closes it. The click handler casts getActivity() to the listener, so the host
 * activity must implement it or a ClassCastException follows.
 */
package de.brivolia.ngop.android.ui.Dokumentation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import de.brivolia.ngop.android.R;

public class CameraDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_create_foto_add_attachment, container, false);
        getDialog().setTitle("New Picture");

        Button openCameraButton = (Button) rootView.findViewById(R.id.open_camera_button);
        openCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("", "Open Camera Option Selected");
                ((CameraDialogFragmentListener)getActivity()).onOpenCameraSelected();
                // Dismissed after the callback, so the listener runs while the dialog is still
                // showing.
                CameraDialogFragment.this.dismiss();
            }
        });

        Button openGalleryButton = (Button) rootView.findViewById(R.id.open_gallery_button);
        openGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("", "Open Gallery Option Selected");
                CameraDialogFragment.this.getDialog().dismiss();
            }
        });
        return rootView;
    }


    /**
     * Implemented by the hosting activity to react when the camera option is chosen.
     */
    public interface CameraDialogFragmentListener {
        void onOpenCameraSelected();
    }

}
