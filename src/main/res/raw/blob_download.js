// Defines getBlobData(url): reads a blob: URL of this page and hands it to the app as a data: URL.
function getBlobData(url) {
  var xhr = new XMLHttpRequest();
  xhr.open('GET', url, true);
  xhr.responseType = 'blob';
  xhr.onload = function() {
    var reader = new FileReader();
    reader.onloadend = function() {
      blobDownload.onBlobData(reader.result, xhr.response.type);
    };
    reader.readAsDataURL(xhr.response);
  };
  xhr.send();
}
