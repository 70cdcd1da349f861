// Plays again the media that video_pause.js paused.
(function() {
  var paused = window.__mediaPlaybackPaused || [];
  for (var i = 0; i < paused.length; i++) paused[i].play();
  window.__mediaPlaybackPaused = [];
})();
