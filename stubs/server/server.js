// Stand-in for the site's back end, on 127.0.0.1:8377: the settings file, the side menu, the
// login, the radio feed, the site's pages, static files and the reverse-geocoding service. Every
// answer is made from the request and the files in data/ and static/; "{base}" in a data file
// becomes this server's own address.
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const countryCoder = require('@rapideditor/country-coder');

const PORT = 8377;
const dataDir = path.join(__dirname, 'data');
const staticDir = path.join(__dirname, 'static');
const types = { '.png': 'image/png', '.mp3': 'audio/mpeg', '.apk': 'application/vnd.android.package-archive' };

function readData(name, base) {
  return fs.readFileSync(path.join(dataDir, name), 'utf8').split('{base}').join(base);
}

function escapeMarkup(text) {
  return String(text).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

function send(res, status, type, body) {
  res.writeHead(status, { 'Content-Type': type });
  res.end(body);
}

function sendJson(res, status, value) {
  send(res, status, 'application/json', JSON.stringify(value));
}

function login(res, form) {
  const accounts = JSON.parse(readData('accounts.json', ''));
  const account = accounts.find((a) => a.username === form.get('login_username') && a.password === form.get('login_password'));
  if (form.get('submit') !== 'login' || !account) {
    sendJson(res, 200, { error: 'Invalid username or password' });
  } else if (account.answer === 'serviceTicket') {
    sendJson(res, 200, { serviceTicket: 'ST-' + crypto.randomBytes(12).toString('hex') });
  } else {
    sendJson(res, 200, { oxi_token: crypto.randomBytes(16).toString('hex') });
  }
}

function radioFeed(base) {
  const stations = JSON.parse(readData('stations.json', base)).map((s) =>
    `<station id="${escapeMarkup(s.id)}" name="${escapeMarkup(s.name)}" message="${escapeMarkup(s.message)}" source="${escapeMarkup(s.source)}"/>`);
  return `<?xml version="1.0" encoding="utf-8"?>\n<radio><stations>${stations.join('')}</stations></radio>\n`;
}

function geoLookup(res, url) {
  const point = (url.searchParams.get('points') || '').split(',').map(Number);
  if (url.searchParams.get('databases') !== 'NaturalEarthCountry' || point.length !== 2 || point.some(isNaN)) {
    sendJson(res, 400, { code: 400, message: 'expected databases=NaturalEarthCountry&points=lat,lng' });
    return;
  }
  const code = countryCoder.iso1A2Code([point[1], point[0]]);
  sendJson(res, 200, { code: 0, data: [{ NaturalEarthCountry: code ? { Iso3166A2: code } : {} }] });
}

function staticFile(res, pathname) {
  const file = path.normalize(path.join(staticDir, pathname.slice('/static/'.length)));
  if (!file.startsWith(staticDir + path.sep) || !fs.existsSync(file)) {
    send(res, 404, 'text/plain', 'not found');
    return;
  }
  send(res, 200, types[path.extname(file)] || 'application/octet-stream', fs.readFileSync(file));
}

function handle(req, res, body) {
  const url = new URL(req.url, 'http://' + (req.headers.host || '127.0.0.1:' + PORT));
  const base = url.origin;
  const geo = url.pathname.match(/^\/geo\/v1\/[^/]+\/[^/]+\/query\.json$/);
  if (url.search.includes('_json_data_=sidemenu.t')) {
    sendJson(res, 200, { Sections: JSON.parse(readData('sidemenu.json', base)) });
  } else if (url.pathname === '/settings.json') {
    sendJson(res, 200, { MBSettings: [JSON.parse(readData('settings.json', base))] });
  } else if (url.pathname === '/login' && req.method === 'POST') {
    login(res, new URLSearchParams(body));
  } else if (url.pathname === '/radio.xml') {
    send(res, 200, 'application/xml', radioFeed(base));
  } else if (geo) {
    geoLookup(res, url);
  } else if (url.pathname.startsWith('/static/')) {
    staticFile(res, url.pathname);
  } else if (url.pathname === '/site' || url.pathname.startsWith('/site/')) {
    const page = url.pathname.slice('/site/'.length) || 'home';
    send(res, 200, 'text/html', readData('site.html', base).split('{page}').join(escapeMarkup(page)));
  } else {
    send(res, 404, 'text/plain', 'not found');
  }
  console.log(req.method, req.url, res.statusCode);
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => handle(req, res, body));
}).listen(PORT, '127.0.0.1', () => console.log('stand-in server on http://127.0.0.1:' + PORT));
