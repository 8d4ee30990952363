package publishview;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
  final PublishGridAdapter owner;

  final int index;

  DeleteClickListener(PublishGridAdapter owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View view)
  {
    // An index below netPictures.size() deletes a net picture. Otherwise that size is subtracted,
    // so with 2 net pictures, index 3 removes path 1.
    if (this.index < this.owner.netPictures.size())
      this.owner.netPictures.remove(this.index);
    else {
      // The decoded picture and the count of decoded ones go with the path, so the next refresh
      // decodes only pictures picked after this.
      this.owner.pickedImages.paths.remove(this.index - this.owner.netPictures.size());
      this.owner.pickedImages.bitmaps.remove(this.index - this.owner.netPictures.size());
      this.owner.pickedImages.count--;
    }
    this.owner.notifyDataSetChanged();
  }
}
