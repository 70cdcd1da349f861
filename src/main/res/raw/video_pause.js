// Pauses the page's playing media while the browser's player takes over; video_resume.js
// plays them again.
(function() {
  window.__mediaPlaybackPaused = [];
  var media = document.querySelectorAll('video, audio');
  for (var i = 0; i < media.length; i++) {
    if (!media[i].paused) {
      media[i].pause();
      window.__mediaPlaybackPaused.push(media[i]);
    }
  }
})();
