// Hands a page video that goes fullscreen to the browser's player (MediaPlaybackHandler's
// playFullscreen: the video's sources and its position in seconds). The video is remembered so
// that the player's position can be written back (video_position.js).
(function() {
  if (window.__mediaPlaybackInstalled) return;
  window.__mediaPlaybackInstalled = true;
  function sources(video) {
    var list = [];
    function add(src) { if (src && list.indexOf(src) < 0) list.push(src); }
    add(video.currentSrc);
    add(video.src);
    var children = video.querySelectorAll('source');
    for (var i = 0; i < children.length; i++) add(children[i].src);
    return list;
  }
  function handOver(video) {
    window.__mediaPlaybackVideo = video;
    MediaPlaybackHandler.playFullscreen(sources(video), Math.floor(video.currentTime || 0));
  }
  function onFullscreen() {
    var element = document.fullscreenElement || document.webkitFullscreenElement;
    if (element && element.tagName === 'VIDEO') {
      (document.exitFullscreen || document.webkitExitFullscreen).call(document);
      handOver(element);
    }
  }
  document.addEventListener('fullscreenchange', onFullscreen, true);
  document.addEventListener('webkitfullscreenchange', onFullscreen, true);
})();
