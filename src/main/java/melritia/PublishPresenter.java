/*
 * Contract for the publish screen presenter: image-slot clicks, publishing, and teardown.
 */
package melritia;

public interface PublishPresenter {
	public void onItemClick(int index);
	public void release();
	public void publish(String content,String[] tagArray,int shareIndex);
}
