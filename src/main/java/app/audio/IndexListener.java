/*
 * Callback that receives one int index through onIndexSelected.
 */
package app.audio;

public interface IndexListener {
    public void onIndexSelected(int index);
}
